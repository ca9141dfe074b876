package elderlyapi

/** A request; [body] is what is sent. */
class ElderlyRequest(@JvmField val body: Any?)
