package addressapi

/** A request; [body] is what is sent. */
class AddressRequest(@JvmField val body: Any?)
