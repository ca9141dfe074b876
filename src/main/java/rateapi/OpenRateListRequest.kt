package rateapi

/** A request's fields, sent as form fields with their checksum. */
class OpenRateListRequest(@JvmField val body: Map<String, String> = emptyMap())
