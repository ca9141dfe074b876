// Stand-ins for Firebase's AnalyticsConnector and its implementation under renamed names: events logged by origin and name are kept.
package analyticsconnector

import android.os.Bundle

interface EventConnector

class EventConnectorImpl : EventConnector {
    @JvmField val events = ArrayList<Triple<String, String, Bundle?>>()

    fun logEvent(origin: String, name: String, params: Bundle?) { events.add(Triple(origin, name, params)) }
}
