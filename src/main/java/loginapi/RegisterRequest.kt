package loginapi

/** A request's fields, sent as form fields with their checksum. */
class RegisterRequest(@JvmField val body: Map<String, String> = emptyMap())
