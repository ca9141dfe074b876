package historyapi

/** A request; [body] is what is sent. */
class PurchaseHistoryRequest(@JvmField val body: Any?)
