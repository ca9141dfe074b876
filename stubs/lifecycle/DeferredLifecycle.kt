// Stand-ins for Play services' DeferredLifecycleHelper (delegate, pending tasks, saved state), its LifecycleDelegate and a queued task.
package lifecycle

import android.os.Bundle
import java.util.LinkedList

interface LifecycleDelegate

interface PendingTask {
    fun run()
}

class DeferredLifecycle {
    @JvmField var delegate: LifecycleDelegate? = null
    @JvmField val pendingTasks = LinkedList<PendingTask>()
    @JvmField var savedState: Bundle? = null
}
