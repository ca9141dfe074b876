package screens

/** The screen QrCodeActivity opens in the "cityflavor" build only; nothing more is known of it. */
class ScreenTracker
