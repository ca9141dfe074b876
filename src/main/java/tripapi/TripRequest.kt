package tripapi

/** A request; [body] is what is sent. */
class TripRequest(@JvmField val body: Any?)
