package rateapi

/** A request's fields, sent as form fields with their checksum. */
class RateSummaryRequest(@JvmField val body: Map<String, String> = emptyMap())
