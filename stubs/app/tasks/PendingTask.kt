// Stand-in for gms Tasks' Task implementation (renamed app.tasks.PendingTask): complete marks it done and runs its listeners.
package app.tasks

class PendingTask {
    @JvmField var completed = false
    @JvmField val listeners = ArrayList<Runnable>()

    companion object {
        @JvmStatic fun complete(task: PendingTask) {
            synchronized(task) { task.completed = true }
            task.listeners.forEach { it.run() }
        }
    }
}
