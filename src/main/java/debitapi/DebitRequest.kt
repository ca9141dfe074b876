package debitapi

/** A request's fields, sent as form fields with their checksum. */
class DebitRequest(@JvmField val body: Map<String, String> = emptyMap())
