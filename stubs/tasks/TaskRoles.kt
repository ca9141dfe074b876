// Stand-ins for gms Tasks' TaskCompletionSource (setResult), Continuation and SuccessContinuation (then) under renamed names.
package tasks

import com.google.android.gms.tasks.Task

class CompletionSource {
    @JvmField var result: Any? = null

    fun setResult(value: Any?) { result = value }
}

/** gms Tasks' Continuation (then from the finished task) and SuccessContinuation (then from the success value, giving the next task). */
interface TaskContinuation {
    fun then(task: Task<Any?>?): Any? = null
    fun then(value: Any?): Task<*>? = null
}
