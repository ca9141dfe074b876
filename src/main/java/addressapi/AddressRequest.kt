package addressapi

/** A request; [body] is what is sent (the payment request is one). */
open class AddressRequest(@JvmField val body: Any?)
