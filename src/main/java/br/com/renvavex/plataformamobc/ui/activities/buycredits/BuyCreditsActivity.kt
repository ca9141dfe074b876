package br.com.renvavex.plataformamobc.ui.activities.buycredits

import base.SimpleScreenActivity
import br.com.renvavex.plataformamobc.R

/** Plainest form (not in the first commit): it opens and shows its title. */
class BuyCreditsActivity : SimpleScreenActivity(R.string.title_buy_credits)
