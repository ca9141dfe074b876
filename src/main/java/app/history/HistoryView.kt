/*
 * The screen side of a history request: a loading switch, an error, and one callback per response
 * type. Each implementer must define all five methods.
 */
package app.history

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationPurchaseHistoryResponse

interface HistoryView {
    fun showLoading(show: Boolean)

    fun showError(error: ErrorMessage)

    fun showHistory(response: HistoryResponse)

    fun showPurchaseHistory(response: StationPurchaseHistoryResponse)

    fun showStationHistory(response: StationHistoryResponse)
}
