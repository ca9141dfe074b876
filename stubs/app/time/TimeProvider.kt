// Stand-in for Crashlytics' CurrentTimeProvider (renamed app.time.TimeProvider, also clock.CurrentTimeProvider).
package app.time

interface TimeProvider {
    fun getCurrentTimeMillis(): Long
}
