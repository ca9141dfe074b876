package loginapi

/** A request's fields, sent as form fields with their checksum. */
class RecoverPasswordRequest(@JvmField val body: Map<String, String> = emptyMap())
