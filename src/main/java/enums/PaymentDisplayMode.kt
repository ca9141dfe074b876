package enums

/** How the irregularity popup shows the chosen payment option. */
enum class PaymentDisplayMode { DEFAULT }
