package br.com.renvavex.plataformamobc.ui.activities.video

import base.SimpleScreenActivity
import br.com.renvavex.plataformamobc.R
import android.os.Bundle

/** The screen in its plainest form: its title, and what the presenter gives it. */
class VideoActivity : SimpleScreenActivity(R.string.title_video) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showMessage(intent.getStringExtra("name_video") ?: "")
    }
}
