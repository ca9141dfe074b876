package clicks

import android.content.DialogInterface

/** A dialog button that runs the given action (kind 1). */
class ConfirmClick(val action: () -> Unit, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        action()
    }
}
