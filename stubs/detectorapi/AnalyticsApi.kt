// Stand-ins for the CAF DocumentDetector SDK's analytics service and its client settings.
package detectorapi

import com.combateafraude.documentdetector.controller.server.model.parameter.analytics.EventParam
import retrofit2.Call

interface AnalyticsApi {
    fun sendEvent(trackingId: String, params: EventParam): Call<Void>?
}

class AnalyticsConfig
