// Stand-ins for CameraX's ImageProxy (camera.CameraImage), its reader listener (OnImageAvailableListener), ProcessingImageReader (camera.ProcessingReader) and a surface processor's outputs.
package camera

import android.view.Surface

typealias CameraImage = image.ImageProxyData

typealias ProcessingReader = cameraimpl.ProcessingImageReader

interface ImageListener {
    fun onImageAvailable(imageReader: cameraconfig.ImageSource)
}

class SurfaceProcessor {
    @JvmField val lock = Any()
    @JvmField val outputs = arrayOfNulls<Surface>(2)
}
