// Stand-ins for CameraX's Camera2CameraImpl as read here (its use-case attach state, camera info, state and debug log), the zoom implementation interface and R8's enum-ordinal switch map.
package camera2

import android.graphics.Rect
import android.hardware.camera2.TotalCaptureResult
import android.util.Log
import app.analytics.CaptureOptionsBuilder
import cameraimpl.StateError

interface ZoomImpl {
    fun onCaptureResult(totalCaptureResult: TotalCaptureResult?)
    fun addRequestOption(builder: CaptureOptionsBuilder)
    fun getCropSensorRegion(): Rect?
    fun getMaxZoom(): Float
    fun getMinZoom(): Float
    fun resetZoom()
}

object EnumOrdinals {
    @JvmStatic fun ordinal(value: Int) = value
}

class UseCaseAttachState {
    @JvmField val configs = ArrayList<Any?>()
    fun attachedSessionConfigs(): Collection<*> = configs
}

class CameraInfo(@JvmField val cameraId: String)

class CameraImpl(@JvmField val cameraInfo: CameraInfo) {
    @JvmField val useCaseAttachState = UseCaseAttachState()
    @JvmField var state = 0
    @JvmField var stateError: StateError? = null

    fun setState(state: Int, error: StateError?, notify: Boolean) {
        this.state = state
        stateError = error
    }

    fun debugLog(message: String, t: Throwable?) {
        Log.d("Camera2CameraImpl", "{Camera@${cameraInfo.cameraId}} $message", t)
    }
}
