package dismiss

import dialogs.Dialog2
import dialogs.DialogAction
import dialogs.DialogListener

/** A dialog button that only closes its dialog. */
class DialogDismiss(val kind: Int) : DialogListener {
    override fun onClick(dialog: Dialog2, action: DialogAction) = dialog.dismiss()
}
