/*
 * Callbacks for a station screen: a loading toggle, the station result, and separate general and
 * station errors.
 */
package station

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.StationResponse

interface StationView {
    fun showLoading(show: Boolean)

    fun showError(error: ErrorMessage)

    fun showStation(response: StationResponse)

    fun showStationError(error: ErrorMessage)
}
