// Stand-in for an R8-outlined helper (renamed androidx.lifecycle.Z_2): checks its arguments, returns the stored screen texts; z = (a - b) * c mod m, an obfuscator's opaque arithmetic.
package androidx.lifecycle

import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import preferences.AppPreferenceHelper

object Z_2 {
    @JvmStatic
    fun q(helper: AppPreferenceHelper, helperName: String, key: Any, keyName: String): List<ScreenLanguages?>? =
        helper.getScreenLanguages()

    @JvmStatic
    fun z(a: Int, b: Int, c: Int, m: Int) = (a - b) * c % m
}
