package contracts

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/** A screen that shows a request's progress and its errors. */
interface ViewContract {
    fun onError(error: ErrorMessage)
    fun setLoading(show: Boolean)
}
