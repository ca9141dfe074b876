package br.com.renvavex.plataformamobc.ui.activities.buyrate

import base.SimpleScreenActivity
import br.com.renvavex.plataformamobc.R

/** Plainest form (not in the first commit): it opens and shows its title. */
class ConfirmNewBuyBikesActivity : SimpleScreenActivity(R.string.title_confirm_buy_bikes) {
    /** The purchase sheet's slide (TypedAdapter) confirms here; no first-commit request buys the plan, so the screen closes. */
    fun confirmPurchase() = finish()
}
