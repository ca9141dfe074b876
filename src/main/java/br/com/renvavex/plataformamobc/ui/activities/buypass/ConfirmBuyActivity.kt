package br.com.renvavex.plataformamobc.ui.activities.buypass

import base.SimpleScreenActivity
import br.com.renvavex.plataformamobc.R

/** Plainest form (not in the first commit): it opens and shows its title. */
class ConfirmBuyActivity : SimpleScreenActivity(R.string.title_confirm_buy)
