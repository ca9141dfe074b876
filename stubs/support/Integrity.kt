// Stand-ins for the CAF FaceLiveness SDK's results (support.Outcome/Success/Failure, the same as checks'), its worker pool and integrity request, and a merged store (emoji2's MetadataRepo: typeface and metadata; track keeps an analytics event).
package support

import analytics.AnalyticsTracker
import checks.FingerprintCallback
import java.util.concurrent.Executors

typealias Outcome = checks.Outcome
typealias Success = checks.Success
typealias Failure = checks.Failure

object WorkerPool {
    @JvmField val executor = Executors.newCachedThreadPool()
}

class SharedStore(@JvmField val typeface: Any?, @JvmField val metadata: Any?) {
    companion object {
        @JvmStatic fun track(tracker: AnalyticsTracker, event: Any?) {
            tracker.events.add(event)
        }
    }
}

/** No integrity service is reachable here: the request reports that it could not be checked. */
class IntegrityRequest(
    @JvmField val store: SharedStore,
    @JvmField val headers: Map<String, String>,
    @JvmField val onSuccess: FingerprintCallback,
    @JvmField val onFailure: FingerprintCallback,
) : Runnable {
    override fun run() = onFailure.invoke(null)
}
