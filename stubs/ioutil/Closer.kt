// Stand-in for Crashlytics' CommonUtils.closeOrLog (renamed ioutil.Closer): closes, logging a failure.
package ioutil

import android.util.Log
import java.io.Closeable
import java.io.IOException

object Closer {
    @JvmStatic fun closeQuietly(closeable: Closeable?, message: String) {
        try {
            closeable?.close()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", message, e)
        }
    }
}
