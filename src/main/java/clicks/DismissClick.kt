package clicks

import android.content.DialogInterface

/** A dialog button that closes its dialog (kind 12). */
class DismissClick(val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
