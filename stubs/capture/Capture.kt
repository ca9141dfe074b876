// Stand-ins for CameraX capture internals: CaptureSession's controller, callbacks and states; ImageCapture's request dispatcher, request error, save request and a reader's resources.
package capture

import android.view.Surface

class SessionCallbacks {
    fun release() {}
}

class CallbackHolder(@JvmField var current: Any?)

class SessionController {
    @JvmField val lock = Any()
    @JvmField val callbackHolder = CallbackHolder(SessionCallbacks())
    @JvmField var state: Any? = null

    /**
     * Empty in this stub: it changes no state and completes nothing, unlike CameraX's
     * CaptureSession.finishClose, which moves the session to released and clears its capture
     * session.
     */
    fun finishClose() {}
}

object SessionStates {
    @JvmStatic fun ordinalOf(state: Any?): Int = (state as? Enum<*>)?.ordinal ?: -1
    @JvmStatic fun nameOf(state: Any?): String = state.toString()
}

class RequestException(@JvmField val code: Int, message: String, cause: Throwable?) : Exception(message, cause)

class RequestDispatcher {
    @JvmField val lock = Any()
    @JvmField var activeRequest: Any? = null
    @JvmField var pendingRequest: Any? = null

    fun dispatch(request: Any) {
        activeRequest = request
    }
}

class SaveHandler(@JvmField val callback: Any?)

class SaveRequest(@JvmField val handler: SaveHandler)

class CaptureResources(@JvmField val reader: java.io.Closeable, @JvmField val surface: Surface, @JvmField val listener: CloseListener) {
    @JvmField val lock = Any()
    @JvmField var closed = false

    interface CloseListener {
        fun notifyClosed()
    }
}
