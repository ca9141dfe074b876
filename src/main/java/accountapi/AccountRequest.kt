package accountapi

/** A request's fields, sent as form fields with their checksum. */
class AccountRequest(@JvmField val body: Map<String, String> = emptyMap())
