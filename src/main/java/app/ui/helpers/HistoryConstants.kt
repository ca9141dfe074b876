package app.ui.helpers

object HistoryConstants {
    /** Set after a login so the home screen reloads its data. */
    @JvmField var shouldRefresh = false
    // Request codes of the screens the home menu opens for a result, and the list screen's intent flags.
    const val REQUEST_DEFAULT = 1
    const val REQUEST_TICKET = 2
    const val REQUEST_STATUS_BLOCK = 3
    const val ACTIVITY_FLAGS = 0
    /** Argument with the menu option that opened a tabs screen. */
    const val ARG_HISTORY_TYPE = "ARG_HISTORY_TYPE"
    /** Extras of the usage detail screen: the record and the period it was listed in. */
    const val EXTRA_HISTORY = "EXTRA_HISTORY"
    const val EXTRA_PERIOD = "EXTRA_PERIOD"
    /** The ticket screen's QR scan: its request code, the ticket id sent and the message returned; the remove-card dialog's ticket. */
    const val REQUEST_CODE_QR = 4
    const val EXTRA_TICKET_ID = "EXTRA_TICKET_ID"
    const val EXTRA_QR_MESSAGE = "EXTRA_QR_MESSAGE"
    /** The QR screen returns its message under the key the ticket screen reads. */
    const val EXTRA_RESULT_MESSAGE = EXTRA_QR_MESSAGE
    /** The QR screen's extras: a single (avulso) rental, and the pass paying for it. */
    const val EXTRA_AVULSO = "EXTRA_AVULSO"
    const val EXTRA_PASSWORD = "EXTRA_PASSWORD"
    const val ARG_TICKET = "ARG_TICKET"
    /** The irregularity popup: the browser's request code, and the payment option (and its type) the chooser returns. */
    const val browserRequestCode = 5
    const val extraPaymentOption = "extraPaymentOption"
    const val extraPaymentType = "extraPaymentType"
}
