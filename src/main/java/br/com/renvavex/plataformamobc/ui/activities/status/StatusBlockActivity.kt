package br.com.renvavex.plataformamobc.ui.activities.status

import base.SimpleScreenActivity
import br.com.renvavex.plataformamobc.R

/** Plainest form (not in the first commit): it opens and shows its title. */
class StatusBlockActivity : SimpleScreenActivity(R.string.title_status_block)
