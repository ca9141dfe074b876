package creditapi

/** A request; [body] is what is sent. */
class RouteRequest(@JvmField val body: Any?)
