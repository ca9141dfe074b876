package br.com.renvavex.plataformamobc.ui.activities.pix

import android.os.Bundle
import base.SimpleScreenActivity
import br.com.renvavex.plataformamobc.R
import preferences.AppPreferenceHelper

/** The screen in its plainest form: its title and the code of the pix charge last stored. */
class PixActivity : SimpleScreenActivity(R.string.title_pix) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showMessage(AppPreferenceHelper(this).getPixResponse()?.code)
    }
}
