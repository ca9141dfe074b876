/*
 * What an info screen implements: a loading toggle, the loaded InfoResponse, and an error.
 */
package info

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.InfoResponse

interface InfoView {
    fun showLoading(show: Boolean)
    fun showInfo(response: InfoResponse)
    fun showError(error: ErrorMessage)
}
