package app.ui.helpers

/** How the map's routes are travelled. */
enum class TravelModes { TRAVEL_MODE_WALKING }
