package vehicleapi

/** A request's fields, sent as form fields with their checksum. */
class VehicleUpdateRequest(@JvmField val body: Map<String, String> = emptyMap())
