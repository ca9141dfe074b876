// Stand-in for a renamed androidx ContextCompat attribution helper: hands on to Context's attribution API (API 30+).
package attribution

import android.content.Context

object AttributionCompat {
    @JvmStatic fun getAttributionTag(context: Context): String? = context.attributionTag

    @JvmStatic fun createAttributionContext(context: Context?, tag: String): Context =
        context!!.createAttributionContext(tag)
}
