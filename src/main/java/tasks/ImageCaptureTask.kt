package tasks

import android.app.Activity
import android.content.DialogInterface
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Kind 19: the result of a screen the problem list opened; an OK result closes the list too.
 * Kind 20: the report screen's protocol dialog closing; the report ends with OK.
 */
class ImageCaptureTask(val activity: Activity, val kind: Int) : ActivityResultCallback<ActivityResult>, DialogInterface.OnDismissListener {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) activity.finish()
    }

    override fun onDismiss(dialog: DialogInterface?) {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
