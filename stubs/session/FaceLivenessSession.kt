// Stand-in for the CAF FaceLiveness-iProov SDK's session (startSDK) under a renamed package: opens its capture activity, which answers the result handler.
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
        current = this
        activity.startActivityForResult(Intent(activity, FaceLivenessActivity::class.java), callbacks.requestCode)
    }

    companion object {
        /** The session whose capture activity is open. */
        @JvmField var current: FaceLivenessSession? = null
    }
}
