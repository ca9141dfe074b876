package infoapi

/** A request's fields, sent as form fields with their checksum. */
class InfoRequest(@JvmField val body: Map<String, String> = emptyMap())
