package fraudapi

/** A request; [body] is what is sent. */
class FraudCheckRequest(@JvmField val body: Any?)
