package actions

import android.app.Activity
import dialogs.Dialog2
import dialogs.DialogAction
import dialogs.DialogListener

/** A dialog button that closes the dialog and then the screen with RESULT_OK (BrowserActivity's success dialog). */
class ActivityAction(val activity: Activity, val kind: Int) : DialogListener {
    override fun onClick(dialog: Dialog2, action: DialogAction) {
        dialog.dismiss()
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
