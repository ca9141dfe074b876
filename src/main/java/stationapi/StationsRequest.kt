package stationapi

/** A request; [body] is what is sent. */
class StationsRequest(@JvmField val body: Any?)
