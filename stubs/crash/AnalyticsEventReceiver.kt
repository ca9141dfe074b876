// Stand-in for Firebase Crashlytics' AnalyticsEventLogger under a renamed name: logs one analytics event.
package crash

import android.os.Bundle

interface AnalyticsEventReceiver {
    fun logEvent(bundle: Bundle?)
}
