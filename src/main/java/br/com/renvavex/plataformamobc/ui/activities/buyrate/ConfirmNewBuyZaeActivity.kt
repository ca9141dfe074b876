package br.com.renvavex.plataformamobc.ui.activities.buyrate

import base.SimpleScreenActivity
import br.com.renvavex.plataformamobc.R

/** Plainest form (not in the first commit): it opens and shows its title. */
class ConfirmNewBuyZaeActivity : SimpleScreenActivity(R.string.title_confirm_new_buy_zae) {
    companion object {
        const val TAG = "ConfirmNewBuyZaeActivity"
    }
}
