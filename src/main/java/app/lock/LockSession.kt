package app.lock

import app.analytics.SurfaceEvent
import app.control.LockController

/** The locker session in use and its controller. */
class LockSession(@JvmField val controller: LockController) {
    companion object {
        @JvmField var current: LockSession? = null

        /** Ends the current session: its controller has none left. */
        @JvmStatic fun release() {
            current?.controller?.session = null
        }
    }
}

object LockEvents {
    @JvmField var lastEvent: SurfaceEvent? = null
}

/** A locker step for the screen: [kind] 2 after the locker closed, 3 after its other answers; no screen shows them. */
class LockUiTask(val controller: LockController, val kind: Int) : Runnable {
    override fun run() {}
}
