package br.com.renvavex.plataformamobc.ui.activities.profile

import base.SimpleScreenActivity
import br.com.renvavex.plataformamobc.R

/** Plainest form (not in the first commit): it opens and shows its title. */
class ProfileActivity : SimpleScreenActivity(R.string.title_profile)
