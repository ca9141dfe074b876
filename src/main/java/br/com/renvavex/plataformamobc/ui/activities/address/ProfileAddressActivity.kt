package br.com.renvavex.plataformamobc.ui.activities.address

import base.SimpleScreenActivity
import br.com.renvavex.plataformamobc.R

/** The screen in its plainest form: its title, and what the presenter gives it. */
class ProfileAddressActivity : SimpleScreenActivity(R.string.title_profile_address)
