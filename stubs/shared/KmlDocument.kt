// Stand-in for android-maps-utils' KmlParser result (placemarks, containers, styles, style maps, ground overlays); skipTag skips an element.
package shared

import org.xmlpull.v1.XmlPullParser

class KmlDocument {
    @JvmField var placemarks: Any? = null
    @JvmField var containers: Any? = null
    @JvmField var styles: Any? = null
    @JvmField var styleMaps: Any? = null
    @JvmField var groundOverlays: Any? = null

    companion object {
        @JvmStatic fun skipTag(parser: XmlPullParser) {
            var depth = 1
            while (depth != 0) {
                when (parser.next()) {
                    XmlPullParser.START_TAG -> depth++
                    XmlPullParser.END_TAG -> depth--
                }
            }
        }
    }
}
