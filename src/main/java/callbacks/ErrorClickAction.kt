package callbacks

import android.app.Activity
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import dialogs.Dialog2
import dialogs.DialogAction
import dialogs.DialogListener

/** The OK button of a screen's error dialog: closes the dialog. */
class ErrorClickAction(val kind: Int, val error: ErrorMessage, val activity: Activity) : DialogListener {
    override fun onClick(dialog: Dialog2, action: DialogAction) = dialog.dismiss()
}
