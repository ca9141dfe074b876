// Stand-ins for CameraX's ImageProxy (cameraimpl.ImageProxy), ProcessingImageReader with its image bundle, the session error listener and a camera state error.
package cameraimpl

import cameraconfig.ImageSource
import camera.ImageListener
import java.util.concurrent.Executor

typealias ImageProxy = image.ImageProxyData

class ImageBundle {
    @JvmField val images = ArrayList<ImageProxy>()
    fun add(image: ImageProxy) { images.add(image) }
    fun reset() { images.clear() }
}

/** No camera feeds it here, so there is never a latest image. */
class ProcessingImageReader : ImageSource {
    @JvmField val lock = Any()
    @JvmField var closed = false
    @JvmField var tagKey = ""
    @JvmField val captureIds = ArrayList<Int?>()
    @JvmField val imageBundle = ImageBundle()
    @JvmField var listener: ImageListener? = null
    @JvmField var executor: Executor? = null
    val pendingBundle get() = imageBundle

    fun setupBundleCallbacks() {}

    override fun acquireLatest(): ImageProxy? = null
}

interface SessionErrorListener {
    fun onError(sessionConfig: Any?, error: Int)
}

class StateError(@JvmField val code: Int, @JvmField val cause: Throwable?)
