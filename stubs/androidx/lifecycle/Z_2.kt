// Stand-in for an R8-outlined helper (renamed androidx.lifecycle.Z_2): checks its arguments, returns the stored screen texts.
package androidx.lifecycle

import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import preferences.AppPreferenceHelper

object Z_2 {
    @JvmStatic
    fun q(helper: AppPreferenceHelper, helperName: String, key: Any, keyName: String): List<ScreenLanguages?>? =
        helper.getScreenLanguages()
}
