package br.com.renvavex.plataformamobc.data.models

/** Whether buying is blocked (the home menu then opens the block screen). */
class BuyPopupScreen(var blocked: Boolean? = null) : ParcelModel() {
    companion object {
        @JvmField val CREATOR = ParcelModel.Creator(BuyPopupScreen::class.java)
    }
}
