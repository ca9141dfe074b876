package enums

/** What a card's action asks: park (activate, deactivate, renew), regularize, unlock over Bluetooth, or a station's list, pick-up or reservation. */
enum class ActivationState {
    ATIVAR, DESATIVAR, RENOVAR, IRREGULAR, UNLOCK_BLUETOOTH, LIST_STATION_BIKE, RETIRAR_STATION_BIKE, RESERVAR_STATION_BIKE
}
