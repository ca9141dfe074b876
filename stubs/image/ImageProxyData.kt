// Stand-in for CameraX's renamed ImageProxy and its planes.
package image

import java.nio.ByteBuffer

interface ImageProxyData {
    fun getFormat(): Int
    fun getWidth(): Int
    fun getHeight(): Int
    fun getPlanes(): Array<Plane>

    interface Plane {
        fun getBuffer(): ByteBuffer
        fun getRowStride(): Int
        fun getPixelStride(): Int
    }
}
