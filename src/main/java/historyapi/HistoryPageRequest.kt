package historyapi

/** A request; [body] is what is sent. */
class HistoryPageRequest(@JvmField val body: Any?)
