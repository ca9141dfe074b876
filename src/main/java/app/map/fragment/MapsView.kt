/*
 * A presenter toggles loading on this map view and reports errors to it.
 */
package app.map.fragment

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

interface MapsView {
    fun showLoading(show: Boolean)
    fun showError(error: ErrorMessage)
}
