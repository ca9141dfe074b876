package delegates

/** The irregularity popup's payment delegate (a type it keeps, unset). */
interface PaymentDelegate
