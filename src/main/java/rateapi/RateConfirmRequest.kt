package rateapi

/** A request's fields, sent as form fields with their checksum. */
class RateConfirmRequest(@JvmField val body: Map<String, String> = emptyMap())
