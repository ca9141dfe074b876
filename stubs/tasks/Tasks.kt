// Stand-ins for gms Tasks' Task and TaskCompletionSource (also tasks.ResultSource: trySetResult keeps the first result).
package tasks

import java.util.concurrent.Executor

class PendingTask(@JvmField val result: Any?) {
    fun continueWith(executor: Executor, continuation: Any?): PendingTask = this

    fun continueWithTask(executor: Executor, continuation: Any?): PendingTask = this
}

class TaskSource {
    @JvmField var result: Any? = null
    @JvmField var completed = false

    fun trySetResult(value: Any?): Boolean {
        if (completed) return false
        result = value
        completed = true
        return true
    }
}
