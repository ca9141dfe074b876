/*
 * A parking screen: two separate busy toggles, showLoading and showProgress, the activation
 * answer, and an error.
 */
package parking

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ActivateParkingResponse

interface ParkingView {
    fun showLoading(show: Boolean)
    fun showProgress(show: Boolean)
    fun showActivatedParking(response: ActivateParkingResponse)
    fun showError(error: ErrorMessage)
}
