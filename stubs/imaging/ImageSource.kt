// Stand-in for TFLite support's ImageContainer under a renamed name: a bitmap, its channels and its tensor.
package imaging

import android.graphics.Bitmap
import tensors.TensorData

interface ImageSource : Cloneable {
    fun convertImageToTensor(dataType: org.tensorflow.lite.a_2): TensorData
    fun getBitmap(): Bitmap
    fun bitmapChannelCount(): Int
    public override fun clone(): Any
}
