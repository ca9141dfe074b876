package address

import br.com.renvavex.plataformamobc.data.models.ErrorMessage


interface AddressView {
    fun showLoading(show: Boolean)

    fun showError(error: ErrorMessage)
}
