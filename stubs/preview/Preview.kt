// Stand-ins for CameraX PreviewView internals: implementation mode, the SurfaceView/TextureView implementations and the stream-state observer.
package preview

import androidx.camera.view.PreviewView
import shared.PreviewCallback
import surface.SurfaceRequest
import java.util.concurrent.atomic.AtomicReference

enum class ImplementationMode { PERFORMANCE, COMPATIBLE }

open class PreviewImplementation(@JvmField val owner: PreviewView, @JvmField val transform: Any?) {
    @JvmField var request: SurfaceRequest? = null

    /**
     * Only keeps the request; CameraX's implementations provide a surface for it.
     */
    fun onSurfaceRequested(request: SurfaceRequest, callback: PreviewCallback) {
        this.request = request
    }
}

class SurfaceViewImplementation(owner: PreviewView, transform: Any?) : PreviewImplementation(owner, transform)

class TextureViewImplementation(owner: PreviewView, transform: Any?) : PreviewImplementation(owner, transform) {
    @JvmField var active = false
    @JvmField var pendingRequest: AtomicReference<Any?>? = null
}

class StreamStateObserver(@JvmField val cameraInfo: Any?, @JvmField val streamState: Any?, @JvmField val implementation: PreviewImplementation?)
