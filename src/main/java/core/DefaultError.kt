package core

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/** The error a request reports until its observer learns better. */
object DefaultError {
    @JvmStatic
    fun create() = ErrorMessage("Por favor tente novamente!")
}
