// Stand-in for Play services' Task under a renamed name (app.tasks.PendingTask), as awaitTask reads it.
package app.tasks

import java.util.concurrent.Executor

abstract class PendingTask {
    abstract val canceled: Boolean

    abstract fun isComplete(): Boolean

    abstract fun getException(): Exception?

    abstract fun getResult(): Any?

    abstract fun addCompleteListener(executor: Executor, listener: CompleteListener): PendingTask
}

fun interface CompleteListener {
    fun onComplete(task: PendingTask)
}
