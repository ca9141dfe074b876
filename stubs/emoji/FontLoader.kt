// Stand-in for emoji2's FontRequestEmojiCompatConfig loader (renamed fonts.FontLoader in the first commit; a package named fonts would hide Robolectric's system fonts on the class path): fetchFontInfo hands on to FontsContractCompat; its callback takes the loaded repo (G) or the failure (F).
package emoji

import android.content.Context
import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat

class FontLoader(@JvmField val context: Context, private val request: FontRequest) {
    interface Callback {
        fun G(store: Any?)
        fun F(throwable: Throwable)
    }

    @JvmField val lock = Any()
    @JvmField var callback: Callback? = null

    fun fetchFontInfo(): FontsContractCompat.FontInfo = FontsContractCompat.fetchFonts(context, null, request).fonts[0]

    fun cleanUp() {
        synchronized(lock) { callback = null }
    }
}
