package debitapi

/** A request's fields, sent as form fields with their checksum. */
class DebitConsultRequest(@JvmField val body: Map<String, String> = emptyMap())
