package problemapi

/** A request's fields, sent as form fields with their checksum. */
class ProblemRequest(@JvmField val body: Map<String, String> = emptyMap())
