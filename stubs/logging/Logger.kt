// Stand-in for CameraX's renamed Logger (also logging.CameraLog): hands on to android.util.Log.
package logging

import android.util.Log

typealias CameraLog = Logger

object Logger {
    /**
     * These methods log every message with the tag as given, without CameraX's level check or its
     * shortening of long tags.
     */
    @JvmStatic fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic fun error(tag: String, message: String) {
        Log.e(tag, message)
    }

    @JvmStatic fun logError(tag: String, message: String, t: Throwable?) {
        Log.e(tag, message, t)
    }

    @JvmStatic fun logWarning(tag: String, message: String) = warn(tag, message)

    @JvmStatic fun logFailure(tag: String, message: String, t: Throwable?) = logError(tag, message, t)
}
