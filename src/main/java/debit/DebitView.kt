/*
 * The screen side of a debit lookup: a loading toggle, a result or an error.
 */
package debit

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse

interface DebitView {
    fun showLoading(show: Boolean)
    fun showDebit(response: DebitoResponse)
    fun showError(error: ErrorMessage)
}
