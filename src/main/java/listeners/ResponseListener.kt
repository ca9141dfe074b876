package listeners

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/** Receives a request's outcome from its observer. */
interface ResponseListener {
    fun onSuccess(response: Any)
    fun onError(error: ErrorMessage)
}
