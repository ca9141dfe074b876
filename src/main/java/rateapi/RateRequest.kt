package rateapi

/** A request's fields, sent as form fields with their checksum. */
class RateRequest(@JvmField val body: Map<String, String> = emptyMap())
