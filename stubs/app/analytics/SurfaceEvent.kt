// Stand-in for a renamed library class (app.analytics.SurfaceEvent) that is made with an int kind and only kept.
package app.analytics

class SurfaceEvent(val kind: Int)
