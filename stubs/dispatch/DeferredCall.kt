// Stand-in for a merged deferred-call runnable: kind 6 hands a SurfaceRequest back to its SurfaceProvider.
package dispatch

import cameracore.SurfaceProvider
import surface.SurfaceRequest

class DeferredCall(@JvmField val kind: Int, @JvmField val owner: Any?, @JvmField val arg: Any?) : Runnable {
    override fun run() {
        if (kind == 6) (owner as SurfaceProvider).onSurfaceRequested(arg as SurfaceRequest)
    }
}
