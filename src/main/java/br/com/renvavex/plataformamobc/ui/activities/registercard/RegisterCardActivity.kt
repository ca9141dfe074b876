package br.com.renvavex.plataformamobc.ui.activities.registercard

import base.SimpleScreenActivity
import br.com.renvavex.plataformamobc.R

/** The screen in its plainest form: its title, and what the presenter gives it. */
class RegisterCardActivity : SimpleScreenActivity(R.string.title_register_card)
