package br.com.renvavex.plataformamobc.ui.activities.cardbillet

import base.SimpleScreenActivity
import br.com.renvavex.plataformamobc.R

/** Plainest form (not in the first commit): it opens and shows its title. */
class ListCardBilletActivity : SimpleScreenActivity(R.string.title_card_billet)
