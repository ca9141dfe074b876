// Stand-in for androidx HtmlCompat under an obfuscated name (androidx.core.os.n_2): g = fromHtml(s, 0).
package androidx.core.os

import androidx.core.text.HtmlCompat

object n_2 {
    @JvmStatic
    fun g(source: String) = HtmlCompat.fromHtml(source, 0)
}
