package B

import android.app.Activity
import android.content.DialogInterface

/** A dialog's OK (kind 8: the QR message): closes the dialog. */
class f_2(private val activity: Activity, private val kind: Int) : m3.g_2.SingleButtonCallback {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}
