package adapters

import dialogs.Dialog2
import dialogs.DialogAction
import dialogs.DialogListener

/** Dialog buttons: kind 23 runs the given callback, then closes; kind 22 (target: the activity) closes. */
class ClickListener(val target: Any, val kind: Int) : DialogListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(dialog: Dialog2, action: DialogAction) {
        if (kind == 23) (target as () -> Unit)()
        dialog.dismiss()
    }
}
