// Stand-ins for CameraX's Preview.SurfaceProvider, TransformationInfo and the runnable that posts an info to its listener.
package cameracore

import surface.SurfaceRequest

interface SurfaceProvider {
    fun onSurfaceRequested(request: SurfaceRequest)
}

class TransformationInfo

class TransformationDispatch(@JvmField val listener: Any?, @JvmField val info: TransformationInfo, @JvmField val kind: Int) : Runnable {
    override fun run() {}
}
