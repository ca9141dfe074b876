// Stand-in for CameraX's ProcessingImageReader re-dispatch (renamed dispatch.DispatchRunnable): kind 19 tells the listener that the merged helper's reader has an image.
package dispatch

import app.analytics.CameraHelper
import camera.ImageListener
import cameraimpl.ProcessingImageReader

class DispatchRunnable(@JvmField val kind: Int, @JvmField val helper: CameraHelper, @JvmField val listener: ImageListener) : Runnable {
    override fun run() {
        listener.onImageAvailable(helper.target as ProcessingImageReader)
    }
}
