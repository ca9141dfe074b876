// Stand-in for a FingerprintJS internal singleton (renamed app.presenter.SensorRegistry) whose defaultEntry is only read.
package app.presenter

object SensorRegistry {
    @JvmField val defaultEntry: Any? = null
}
