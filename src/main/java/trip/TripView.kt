/*
 * Trip screen contract: toggle a loading indicator and show an ErrorMessage.
 */
package trip

import br.com.renvavex.plataformamobc.data.models.ErrorMessage


interface TripView {
    fun showLoading(show: Boolean)

    fun showError(error: ErrorMessage)
}
