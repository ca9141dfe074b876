package enums

/** What a vehicle's action asks: here, unlocking its lock over Bluetooth. */
enum class ActivationState { UNLOCK_BLUETOOTH }
