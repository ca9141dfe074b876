// Stand-in for a library holder of a pending cancellable task (renamed app.image.TaskHolder).
package app.image

class TaskHolder {
    interface Cancellable {
        fun cancel()
    }

    @JvmField var pendingTask: Cancellable? = null
}
