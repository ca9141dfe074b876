// Stand-in for CameraX's renamed Logger: hands on to android.util.Log.
package logging

import android.util.Log

object Logger {
    @JvmStatic fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }
}
