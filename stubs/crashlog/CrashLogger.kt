// Stand-in for Crashlytics' Logger.
package crashlog

import android.util.Log

class CrashLogger {
    /**
     * Logs every message here, unlike Crashlytics' Logger, which logs debug text only when its
     * level allows it.
     */
    fun debug(message: String) {
        Log.d("FirebaseCrashlytics", message)
    }

    fun warn(message: String, error: Throwable?) {
        Log.w("FirebaseCrashlytics", message, error)
    }

    companion object {
        @JvmField
        val DEFAULT = CrashLogger()
    }
}
