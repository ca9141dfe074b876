package historyapi

/** A request; [body] is what is sent. */
class HistoryRangeRequest(@JvmField val body: Any?)
