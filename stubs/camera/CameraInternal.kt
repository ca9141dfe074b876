// Stand-in for CameraX's CameraInternal as read here: its camera info (characteristics) and camera state (observers).
package camera

import android.hardware.camera2.CameraCharacteristics
import java.util.concurrent.Executor

interface CameraInternal {
    val cameraInfo: Info
    val cameraState: State

    interface Info {
        val characteristics: CameraCharacteristics
    }

    interface State {
        fun addObserver(executor: Executor, observer: Any?)
    }
}
