// Stand-in for android-maps-utils' KmlStyleParser (parseStyle, parseStyleMap), also the base type of the unidentified SDK's config variants.
package strategy

import kmlrender.KmlStyle
import org.xmlpull.v1.XmlPullParser
import shared.KmlDocument

open class FutureUtils {
    companion object {
        @JvmStatic fun parseStyle(parser: XmlPullParser): KmlStyle {
            val style = KmlStyle()
            style.styleId = parser.getAttributeValue(null, "id")
            KmlDocument.skipTag(parser)
            return style
        }

        @JvmStatic fun parseStyleMap(parser: XmlPullParser): HashMap<Any?, Any?> {
            KmlDocument.skipTag(parser)
            return HashMap()
        }
    }
}
