package parkingapi

/** A request's fields, sent as form fields with their checksum. */
class ActivateParkingRequest(@JvmField val body: Map<String, String> = emptyMap())
