package ble

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ReleaseBikeResponse

/** The QR screen as the rental and the lock see it. */
interface ConnectionView {
    fun onBikeReleased(response: ReleaseBikeResponse)
    fun showErrorMessage(error: ErrorMessage)
    fun setScanningPaused(paused: Boolean)
}
