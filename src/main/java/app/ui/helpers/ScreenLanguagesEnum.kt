package app.ui.helpers

import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import enums.ButtonKey
import preferences.AppPreferenceHelper

/** The stored screen texts (the caller picks the entry with [key]'s name). */
fun getScreenLanguagesEnum(prefs: AppPreferenceHelper, key: ButtonKey): List<ScreenLanguages?>? = prefs.getScreenLanguages()
