// Stand-ins for more Play services client internals: connection callbacks and failure listener, a client handle, a pending task and its state, and the pending-result check.
package connection

import android.os.Bundle
import outcome.ConnectionOutcome

interface ConnectionCallback {
    fun applyBundle(bundle: Bundle?)
    fun updateState(cause: Int, hasBundle: Boolean)
}

interface ConnectionFailureListener {
    fun setStatus(outcome: ConnectionOutcome)
}

class ConnectionHandle

interface PendingTask {
    fun isDone(): Boolean
}

class TaskState(@JvmField var pendingTask: PendingTask?)

interface PendingResultHandler {
    fun hasPendingResult(): Boolean
}
