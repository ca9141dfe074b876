package account

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

interface AccountView {
    fun showLoading(show: Boolean)
    fun showError(error: ErrorMessage)
}
