// Stand-in for android-maps-utils' Renderer base: feature, style, container and overlay maps, the image cache and assignStyleMap.
package render

import android.content.Context
import android.graphics.Bitmap
import maps.CameraLoader

class ImageCache {
    @JvmField val bitmaps = HashMap<String, Bitmap>()
}

open class Renderer(@JvmField val map: CameraLoader?, @JvmField val context: Context?) {
    @JvmField val features = HashMap<Any?, Any?>()
    @JvmField val styles = HashMap<Any?, Any?>()
    @JvmField var documentStyles = HashMap<Any?, Any?>()
    @JvmField var styleMaps = HashMap<Any?, Any?>()
    @JvmField var containerList = ArrayList<Any?>()
    @JvmField var containers = ArrayList<Any?>()
    @JvmField var groundOverlays = HashMap<Any?, Any?>()
    @JvmField val imageCache = ImageCache()
    @JvmField var layerOnMap = false

    companion object {
        // Each style map id gets the style that its target id names.
        @JvmStatic fun assignStyleMap(styleMaps: HashMap<Any?, Any?>, styles: HashMap<Any?, Any?>) {
            for ((id, target) in styleMaps) styles[target]?.let { styles[id] = it }
        }
    }
}
