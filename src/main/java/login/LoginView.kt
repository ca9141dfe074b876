/*
 * What a login screen implements: a loading toggle, the LoginResponse to show, and an error.
 */
package login

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse

interface LoginView {
    fun showLoading(show: Boolean)
    fun showLoginResponse(response: LoginResponse)
    fun showError(error: ErrorMessage)
}
