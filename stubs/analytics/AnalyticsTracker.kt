// Stand-in for the CAF DocumentDetector SDK's analytics tracker (renamed analytics.AnalyticsTracker): keeps the events it is given.
package analytics

class AnalyticsTracker private constructor() {
    @JvmField val events = ArrayList<Any?>()

    companion object {
        @JvmField val instance = AnalyticsTracker()
    }
}
