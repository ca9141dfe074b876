package br.com.renvavex.plataformamobc.ui.activities.buycredits

import base.SimpleScreenActivity
import br.com.renvavex.plataformamobc.R

/** The screen in its plainest form: its title, and what the presenter gives it. */
class ConfirmBuyCreditsActivity : SimpleScreenActivity(R.string.title_confirm_buy_credits)
