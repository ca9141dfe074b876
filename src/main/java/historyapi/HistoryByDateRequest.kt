package historyapi

/** A request; [body] is what is sent. */
class HistoryByDateRequest(@JvmField val body: Any?)
