/*
 * A presenter toggles its loading and hands it a CardBilletResponse or an ErrorMessage.
 */
package billet

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.CardBilletResponse

interface BilletView {
    fun showLoading(show: Boolean)
    fun showCardBillet(response: CardBilletResponse)
    fun showError(error: ErrorMessage)
}
