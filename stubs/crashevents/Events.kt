// Stand-ins for Crashlytics' AnalyticsEventLogger and AnalyticsEventReceiver.
package crashevents

import android.os.Bundle

interface EventLogger {
    fun logEvent(bundle: Bundle?)
}

interface EventReceiver {
    fun onEvent(name: String?, bundle: Bundle?)
}
