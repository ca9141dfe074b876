// Stand-ins for the CAF DocumentDetector SDK's capture callback (renamed imaging.CaptureCallback: its file, activity, time and step) and activity holder.
package imaging

import android.app.Activity
import capture.RequestException

class ActivityHolder(@JvmField val activity: Activity)

class CaptureCallback(@JvmField val filePath: Any?, @JvmField val activityHolder: Any?, @JvmField val step: Any?) {
    @JvmField var captureTime = System.currentTimeMillis()
    @JvmField var error: RequestException? = null

    fun onError(e: RequestException) {
        error = e
    }
}
