package dialogs

/** A dialog a button listener can close. */
interface Dialog2 {
    fun dismiss()
    fun cancel()
}

/** The button of a dialog that was pressed. */
enum class DialogAction { POSITIVE, NEGATIVE }

/** Runs when a dialog button is pressed. */
fun interface DialogListener {
    fun onClick(dialog: Dialog2, action: DialogAction)
}
