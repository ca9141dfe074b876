// Stand-ins for an unidentified SDK's task scheduler (renamed app.task.TaskScheduler: its queue) and its step runnable (SchedulerStep does nothing here).
package app.task

class TaskScheduler(@JvmField val queue: Any?)

class SchedulerStep(@JvmField val scheduler: TaskScheduler, @JvmField val kind: Int) : Runnable {
    override fun run() {}
}
