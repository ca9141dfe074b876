// Stand-in for the CAF SDK's runnable class that selects its role by an int.
package app.task

class TaskRunnable(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) : Runnable {
    override fun run() {}
}
