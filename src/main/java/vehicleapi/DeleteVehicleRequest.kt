package vehicleapi

/** A request's fields, sent as form fields with their checksum. */
class DeleteVehicleRequest(@JvmField val body: Map<String, String> = emptyMap())
