// Stand-ins for a renamed library's timeline records (app.analytics.EventRecord, SurfaceEvent), only named in signatures or made by kind.
package app.analytics

class EventRecord

class SurfaceEvent(@JvmField val kind: Int)
