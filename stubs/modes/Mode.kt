// Stand-in for CameraX's Logger (logDebug) whose type also serves as the unidentified SDK's config mode.
package modes

import android.util.Log

open class Mode {
    companion object {
        @JvmStatic fun logDebug(tag: String, message: String) {
            Log.d(tag, message)
        }
    }
}
