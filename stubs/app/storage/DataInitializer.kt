// Stand-ins for DataStore's InitializerApi and its migration step (renamed app.storage): update runs the step, which collects clean-ups.
package app.storage

class UpdateStep(@JvmField val migrations: List<*>, @JvmField val cleanUps: MutableList<suspend () -> Unit>, @JvmField val continuation: Any?)

interface DataInitializer {
    suspend fun update(step: UpdateStep)
}
