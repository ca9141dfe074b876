package br.com.renvavex.plataformamobc.ui.activities.splash

import base.SimpleScreenActivity
import br.com.renvavex.plataformamobc.R

/** Plainest form (not in the first commit): it opens and shows its title; its static state is only read. */
class SplashActivity : SimpleScreenActivity(R.string.app_name) {
    companion object {
        @JvmField var state = 0
    }
}
