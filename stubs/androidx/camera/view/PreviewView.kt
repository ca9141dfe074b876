// Stand-in for CameraX's PreviewView (camera-view is not served) with the obfuscated fields read here: h camera info, a_4 mode, b implementation, c transform, e stream state, f active observer.
package androidx.camera.view

import android.content.Context
import android.widget.FrameLayout
import camera.CameraInternal
import preview.ImplementationMode
import preview.PreviewImplementation
import preview.StreamStateObserver
import java.util.concurrent.atomic.AtomicReference

class PreviewView(context: Context) : FrameLayout(context) {
    @JvmField var h: CameraInternal.Info? = null
    @JvmField var a_4 = ImplementationMode.PERFORMANCE
    lateinit var b: PreviewImplementation
    @JvmField var c: Any? = null
    @JvmField var e: Any? = null
    @JvmField val f = AtomicReference<StreamStateObserver?>()
}
