package creditapi

/** A request; [body] is what is sent. */
class BuyCreditsRequest(@JvmField val body: Any?)
