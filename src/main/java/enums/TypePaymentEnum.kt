package enums

/** A card payment's operation, as the payment request sends it. */
enum class TypePaymentEnum(val value: String) { CREDIT("credit"), DEBIT("debit") }
