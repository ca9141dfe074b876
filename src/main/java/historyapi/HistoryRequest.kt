package historyapi

/** A request; [body] is what is sent. */
class HistoryRequest(@JvmField val body: Any?)
