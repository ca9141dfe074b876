// Stand-in for a merged library class (obfuscated a_2): n = a ColorStateList of one color, c = a KML container's id.
package android.support.v4.media.session

import android.content.Context
import android.content.res.ColorStateList

object a_2 {
    @JvmStatic fun n(context: Context, color: Int): ColorStateList = ColorStateList.valueOf(color)
    // c = android-maps-utils' container parser; here it reads only the container's id and leaves its children to the caller.
    @JvmStatic fun c(parser: org.xmlpull.v1.XmlPullParser): Any? = parser.getAttributeValue(null, "id")
}
