// Stand-ins for gms Tasks' Task and TaskCompletionSource.
package tasks

import java.util.concurrent.Executor

class PendingTask(@JvmField val result: Any?) {
    fun continueWith(executor: Executor, continuation: Any?): PendingTask = this

    fun continueWithTask(executor: Executor, continuation: Any?): PendingTask = this
}

class TaskSource
