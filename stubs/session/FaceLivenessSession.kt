// Stand-in for the CAF FaceLiveness-iProov SDK's session (startSDK) under a renamed package.
package session

import android.app.Activity
import android.content.Intent
import callbacks.ActivityCallbacks
import com.caf.facelivenessiproov.FaceLivenessActivity
import com.caf.facelivenessiproov.input.FaceLiveness
import handlers.ResultHandler

class FaceLivenessSession(
    @JvmField val faceLiveness: FaceLiveness,
    @JvmField val personId: String?,
    activity: Activity,
    @JvmField val callbacks: ActivityCallbacks,
    @JvmField val resultHandler: ResultHandler,
) {
    init {
        activity.startActivityForResult(Intent(activity, FaceLivenessActivity::class.java), callbacks.requestCode)
    }
}
