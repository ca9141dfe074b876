package br.com.renvavex.plataformamobc.ui.activities.buyrate

import base.SimpleScreenActivity
import br.com.renvavex.plataformamobc.R

/** Plainest form (not in the first commit): it opens and shows its title. */
class ConfirmBuyZaeActivity : SimpleScreenActivity(R.string.title_confirm_buy_zae) {
    companion object {
        const val TAG = "ConfirmBuyZaeActivity"
    }
}
