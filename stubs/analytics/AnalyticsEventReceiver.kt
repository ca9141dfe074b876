// Stand-in for Firebase Crashlytics' AnalyticsEventReceiver: gets Firebase Analytics events to log as breadcrumbs.
package analytics

import android.os.Bundle

interface AnalyticsEventReceiver {
    fun onEvent(name: String?, params: Bundle)
}
