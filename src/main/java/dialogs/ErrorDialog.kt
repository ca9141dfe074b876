package dialogs

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import androidx.appcompat.app.AlertDialog
import br.com.renvavex.plataformamobc.R

/**
 * The app's message dialog: icon, title, message and up to two buttons, each running its
 * listener. Fields are set between initialize() and show(); the listeners are read on click.
 * applyDefaults() gives an OK button that only closes the dialog; setupLayout() shows the buttons
 * set so far, and a caller clears the ones it doesn't want (setupTextOnly()).
 */
class ErrorDialog(val context: Context) : Dialog2 {
    var icon: Drawable? = null
    var title: CharSequence? = null
    var message: CharSequence? = null
    var positiveText: CharSequence? = null
    var negativeText: CharSequence? = null
    var positiveListener: DialogListener? = null
    var negativeListener: DialogListener? = null
    var cancelable = true
    var canceledOnTouchOutside = true
    /** Runs when the dialog closes (a button press closes it too). */
    var callback: DialogInterface.OnDismissListener? = null
    private var builder: AlertDialog.Builder? = null
    var dialog: AlertDialog? = null
        private set

    fun initialize() {
        icon = null; title = null; message = null; positiveText = null; negativeText = null
        positiveListener = null; negativeListener = null; builder = null; dialog = null
    }

    fun applyDefaults() {
        cancelable = true
        canceledOnTouchOutside = true
        positiveText = context.getString(R.string.ok)
    }

    /** Text only: the OK button that closes it, and no second button. */
    fun setupTextOnly() {
        negativeText = null
    }

    fun setupLayout() {
        builder = AlertDialog.Builder(context).setIcon(icon).setTitle(title).setMessage(message)
        setupButtons()
    }

    fun setupButtons() {
        val b = builder ?: return
        positiveText?.let { b.setPositiveButton(it) { _, _ -> positiveListener?.onClick(this, DialogAction.POSITIVE) } }
        negativeText?.let { b.setNegativeButton(it) { _, _ -> negativeListener?.onClick(this, DialogAction.NEGATIVE) } }
    }

    fun show() {
        if (builder == null) setupLayout()
        dialog = builder!!.create().apply {
            setCancelable(cancelable)
            setCanceledOnTouchOutside(canceledOnTouchOutside)
            setOnDismissListener(callback)
            show()
        }
    }

    override fun dismiss() {
        dialog?.dismiss()
    }

    override fun cancel() {
        dialog?.cancel()
    }
}
