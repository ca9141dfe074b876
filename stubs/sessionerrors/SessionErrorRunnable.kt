// Stand-in for CameraX's surface-closed error post (renamed sessionerrors.SessionErrorRunnable): tells the listener that the session config's surface is gone.
package sessionerrors

import cameraimpl.SessionErrorListener

class SessionErrorRunnable(@JvmField val listener: SessionErrorListener, @JvmField val sessionConfig: Any?) : Runnable {
    override fun run() {
        listener.onError(sessionConfig, 0)
    }
}
