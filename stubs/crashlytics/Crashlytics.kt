// Stand-ins for Firebase Crashlytics' breadcrumb handler, its core (start time, controller with its worker) and the log task it submits.
package crashlytics

import java.util.concurrent.ExecutorService

class CrashlyticsController(@JvmField val worker: ExecutorService)

class CrashlyticsCore(@JvmField val startTime: Long, @JvmField val controller: CrashlyticsController)

class BreadcrumbHandler(@JvmField val core: CrashlyticsCore)

class LogTask(@JvmField val controller: CrashlyticsController, @JvmField val timestamp: Long, @JvmField val message: String) : Runnable {
    override fun run() {}
}
