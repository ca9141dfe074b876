package br.com.renvavex.plataformamobc.ui.activities.elderly

import base.SimpleScreenActivity
import br.com.renvavex.plataformamobc.R
import preferences.AppPreferenceHelper

/** The screen in its plainest form: its title, and what the presenter gives it. */
class ElderlyActivity : SimpleScreenActivity(R.string.title_elderly) {
    fun userStorage() = AppPreferenceHelper(this)
}
