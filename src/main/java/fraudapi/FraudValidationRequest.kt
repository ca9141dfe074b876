package fraudapi

/** A request; [body] is what is sent. */
class FraudValidationRequest(@JvmField val body: Any?)
