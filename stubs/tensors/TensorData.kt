// Stand-in for TFLite support's TensorBuffer under a renamed name: a typed buffer with its shape.
package tensors

import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.tensorflow.lite.a_2

class TensorData private constructor(@JvmField val dataType: a_2, @JvmField val isDynamic: Boolean) {
    @JvmField var shape = IntArray(0)
    @JvmField var flatSize = 0
    @JvmField var buffer: ByteBuffer = ByteBuffer.allocate(0)

    val typeSize get() = dataType.byteSize

    /**
     * Unlike TensorBuffer.loadArray, this never checks that values.size equals the shape's flat
     * size.
     */
    fun loadArray(values: FloatArray, shape: IntArray) {
        this.shape = shape.clone()
        flatSize = flatSizeOf(shape)
        buffer = ByteBuffer.allocate(values.size * typeSize).order(ByteOrder.nativeOrder())
        values.forEach { if (dataType == a_2.FLOAT32) buffer.putFloat(it) else buffer.put(it.toInt().toByte()) }
        buffer.rewind()
    }

    companion object {
        @JvmStatic fun createDynamic(dataType: a_2) = TensorData(dataType, true)

        @JvmStatic fun flatSizeOf(shape: IntArray) = shape.fold(1) { size, dim -> size * dim }
    }
}
