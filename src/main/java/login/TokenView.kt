/*
 * A screen contract with only a loading toggle and an error.
 */
package login

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

interface TokenView {
    fun showLoading(show: Boolean)
    fun showError(error: ErrorMessage)
}
