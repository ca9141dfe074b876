// Stand-ins for android-maps-utils' KmlRenderer, placemark (Element), KmlStyle and image download task; the GoogleMap stand-in draws nothing, so nothing is added to it.
package kmlrender

import android.content.Context
import managers.Loader
import maps.CameraLoader
import render.Renderer

class KmlStyle {
    @JvmField var styleId: String? = null
}

class Element(@JvmField val styleId: String?, @JvmField val geometry: Any?, @JvmField val inlineStyle: KmlStyle?) {
    @JvmField val properties = HashMap<String, String>()

    fun getProperty(name: String): String? = properties[name]
}

class KmlRenderer(map: CameraLoader, context: Context, vararg loaders: Loader) : Renderer(map, context) {
    @JvmField val loaders = loaders.toList()
    @JvmField var markerIconsRequested = false
    @JvmField var groundImagesRequested = false
    @JvmField val markerIconUrls = ArrayList<String>()
    @JvmField val groundOverlayUrls = ArrayList<String>()
    @JvmField var pendingImageCount = 0

    fun addGroundOverlays(overlays: HashMap<Any?, Any?>, containers: ArrayList<Any?>) {}
    fun addContainers(containers: ArrayList<Any?>, visible: Boolean) {}
    fun removeFromMap(mapObject: Any?) {}
    fun addPlacemark(placemark: Element, geometry: Any?, style: KmlStyle?, inlineStyle: KmlStyle?, visible: Boolean): Any? = null
    fun addFeature(feature: Element, geometry: Any?): Any? = null
}

/**
 * execute fetches nothing here, whereas the library's download task loads the bitmap at its URL in
 * the background.
 */
class ImageDownloadTask(@JvmField val renderer: KmlRenderer, @JvmField val url: String, @JvmField val kind: Int) {
    fun execute() {}
}
