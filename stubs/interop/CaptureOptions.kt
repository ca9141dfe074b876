// Stand-in for CameraX's Camera2ImplConfig.createCaptureRequestOption (renamed interop.CaptureOptions): an option keyed by the capture request key.
package interop

import android.hardware.camera2.CaptureRequest
import camera.Config

object CaptureOptions {
    @JvmStatic fun createOption(key: CaptureRequest.Key<*>) = Config.Option("camera2.captureRequest.option." + key.name, key)
}
