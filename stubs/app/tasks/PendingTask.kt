// Stand-in for Play services' Task implementation under a renamed name (app.tasks.PendingTask), as awaitTask reads it: complete marks it done and runs its listeners.
package app.tasks

import java.util.concurrent.Executor

open class PendingTask {
    @JvmField var completed = false
    @JvmField val listeners = ArrayList<Runnable>()

    open val canceled: Boolean get() = false

    fun isComplete() = synchronized(this) { completed }

    open fun getException(): Exception? = null

    open fun getResult(): Any? = null

    fun addCompleteListener(executor: Executor, listener: CompleteListener): PendingTask {
        synchronized(this) { if (!completed) return this.also { listeners.add(Runnable { executor.execute { listener.onComplete(this) } }) } }
        executor.execute { listener.onComplete(this) }
        return this
    }

    companion object {
        @JvmStatic fun complete(task: PendingTask) {
            synchronized(task) { task.completed = true }
            task.listeners.forEach { it.run() }
        }
    }
}

fun interface CompleteListener {
    fun onComplete(task: PendingTask)
}
