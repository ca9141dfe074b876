// Stand-ins for CameraX types under renamed names (app.capture): CameraX's runtime for an activity, a camera selector's filters and a capture session to release.
package app.capture

import android.app.Activity
import app.camera.FacingFilter

class CameraRuntime(@JvmField val activity: Activity)

class CameraSelection {
    @JvmField var filters: Set<FacingFilter> = emptySet()
}

interface CaptureSession {
    fun release()
}
