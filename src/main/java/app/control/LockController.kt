package app.control

import app.lock.LockSession

/** Drives a locker over its session, for the screen in [activity]. */
class LockController {
    @JvmField var session: LockSession? = null
    @JvmField var activity: Any? = null

    /** Nothing in the app says what a refresh asks of the locker; it keeps the session as it is. */
    fun refresh() {}
}
