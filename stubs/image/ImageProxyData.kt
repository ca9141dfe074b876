// Stand-in for CameraX's renamed ImageProxy (also camera.CameraImage, cameraimpl.ImageProxy): its planes, its info's tag bundle and close.
package image

import java.nio.ByteBuffer

interface ImageProxyData {
    fun getFormat(): Int
    fun getWidth(): Int
    fun getHeight(): Int
    fun getPlanes(): Array<Plane>
    fun getInfo(): Info
    fun close()

    interface Info {
        fun getTagBundle(): TagBundle
    }

    class TagBundle(@JvmField val tags: Map<String, Any?>)

    interface Plane {
        fun getBuffer(): ByteBuffer
        fun getRowStride(): Int
        fun getPixelStride(): Int
    }
}
