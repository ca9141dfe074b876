// Stand-ins for CameraX's renamed camera controllers: Camera2CameraImpl (its executor, state and reopen attempts) and its update task, and a use-case controller that reopens the camera.
package app.tasks

import java.util.concurrent.Executor

class CameraController(@JvmField val executor: Executor = Executor { it.run() }) {
    @JvmField var state = 0
    fun tryForceOpen(fromScheduledCameraReopen: Boolean) {}
    fun tryOpen(fromScheduledCameraReopen: Boolean) {}
}

class ControllerTask(@JvmField val controller: CameraController, @JvmField val kind: Int) : Runnable {
    override fun run() {}
}

open class UseCaseController {
    @JvmField var activeResume = false
    @JvmField var state = 0

    open fun tryForceOpen(fromScheduledCheck: Boolean) {}
}
