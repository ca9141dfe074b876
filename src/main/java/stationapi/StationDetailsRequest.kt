package stationapi

/** A request; [body] is what is sent. */
class StationDetailsRequest(@JvmField val body: Any?)
