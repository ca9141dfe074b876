// Stand-ins for CameraX's renamed camera controllers: the control's executor and its update task, and a use-case controller that reopens the camera.
package app.tasks

import java.util.concurrent.Executor

class CameraController(@JvmField val executor: Executor)

class ControllerTask(@JvmField val controller: CameraController, @JvmField val kind: Int) : Runnable {
    override fun run() {}
}

open class UseCaseController {
    @JvmField var activeResume = false
    @JvmField var state = 0

    open fun tryForceOpen(fromScheduledCheck: Boolean) {}
}
