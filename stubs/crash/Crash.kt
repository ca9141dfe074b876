// Stand-ins for Crashlytics' ProcessDetails and its task utilities (Tasks.forResult).
package crash

import tasks.PendingTask

class ProcessDetails(
    @JvmField val processName: String,
    @JvmField val pid: Int,
    @JvmField val importance: Int,
    @JvmField val defaultProcess: Boolean,
)

object TaskUtils {
    @JvmStatic
    fun forResult(result: Any?) = PendingTask(result)
}
