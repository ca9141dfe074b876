/*
 * Callbacks for a rating screen: two separate progress toggles, the rate and open-rate results,
 * and a rate-specific error alongside the general one.
 */
package rate

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.OpenRateResponse
import br.com.renvavex.plataformamobc.data.models.response.RateResponse

interface RateView {
    fun showLoading(show: Boolean)
    fun showProgress(show: Boolean)
    fun showRate(response: RateResponse)
    fun showOpenRate(response: OpenRateResponse)
    fun showRateError(error: ErrorMessage)
    fun showError(error: ErrorMessage)
}
