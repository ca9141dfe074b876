// Stand-in for CameraX's SurfaceRequest as read here: camera, lock, transformation listener/executor/info and the RGBA8888 flag.
package surface

import java.util.concurrent.Executor

class SurfaceRequest(@JvmField val camera: Any?, @JvmField val rgba8888Required: Boolean) {
    @JvmField val lock = Any()
    @JvmField var transformationListener: Any? = null
    @JvmField var transformationExecutor: Executor? = null
    @JvmField var transformationInfo: Any? = null
}
