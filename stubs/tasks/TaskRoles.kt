// Stand-ins for gms Tasks' TaskCompletionSource (setResult) and Continuation (then) under renamed names.
package tasks

import com.google.android.gms.tasks.Task

class CompletionSource {
    @JvmField var result: Any? = null

    fun setResult(value: Any?) { result = value }
}

interface TaskContinuation {
    fun then(task: Task<Any?>?): Any?
}
