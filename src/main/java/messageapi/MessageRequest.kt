package messageapi

/** A request's fields, sent as form fields with their checksum. */
class MessageRequest(@JvmField val body: Map<String, String> = emptyMap())
