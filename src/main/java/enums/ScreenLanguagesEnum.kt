package enums

/** Screen-text keys the ticket screen looks up. */
enum class ScreenLanguagesEnum { BUTTON_TRIP }
