/*
 * A screen contract with a single method: showing an error.
 */
package message

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

interface MessageView {
    fun showError(error: ErrorMessage)
}
