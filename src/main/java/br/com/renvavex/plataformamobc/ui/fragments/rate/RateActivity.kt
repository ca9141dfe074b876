package br.com.renvavex.plataformamobc.ui.fragments.rate

import base.SimpleScreenActivity
import br.com.renvavex.plataformamobc.R

/** Plainest form (not in the first commit): it opens and shows its title. */
class RateActivity : SimpleScreenActivity(R.string.title_rate)
