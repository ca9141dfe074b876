// Stand-in for a library work queue (renamed app.queue.WorkQueue): post runs the task.
package app.queue

class WorkQueue {
    fun post(task: Runnable) = task.run()
}
