package rental

/** The unlock of a rented bike: its lock's serial number and key, and who asks. */
class UnlockRequest(val serialNumber: String, val unlockKey: String, val login: String?, val name: String) {
    val body get() = mapOf("serialNumber" to serialNumber, "unlockKey" to unlockKey, "login" to (login ?: ""), "name" to name)
}
