/*
 * Vehicle screen contract: toggle loading, display a VehicleResponse, or show an ErrorMessage.
 */
package vehicle

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.VehicleResponse

interface VehicleView {
    fun showLoading(show: Boolean)
    fun showVehicles(response: VehicleResponse)
    fun showError(error: ErrorMessage)
}
