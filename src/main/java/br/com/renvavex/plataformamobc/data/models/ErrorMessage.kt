package br.com.renvavex.plataformamobc.data.models

/** An error as the screens show it. */
class ErrorMessage(var message: String? = null) {
    /** The dialog's title and text, when the server sends them apart from [message]. */
    var detail: Detail? = null

    /** The inbox action the dialog's OK runs (nothing unless enabled). */
    var content: Content = Content()

    /** The title and text the error dialogs show: the server's detail, else [message] alone. */
    fun detail(): Detail = detail ?: Detail(message = message ?: "")

    class Detail(var title: String? = null, var message: String? = null) {
        /** Whether the QR screen shows the error with a warning icon and two buttons (true), plainly (false), or not at all (null). */
        var isFatal: Boolean? = null
        fun title() = title
        fun message() = message
    }

    /** Read as an InboxMessage in this order: enabled, type, url, title, message. */
    class Content(
        var read: Boolean? = null,
        var title: String? = null,
        var body: String? = null,
        var address: String? = null,
        var phone: String? = null
    )
}
