// Stand-ins for CameraX types under renamed names (app.camera): a camera device to close, a lens-facing filter and the release signal.
package app.camera

interface CameraDevice2 {
    fun close()
}

class FacingFilter {
    @JvmField var facing = 0
}

class ReleaseSignal
