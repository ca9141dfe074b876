/*
 * Forwards a ResponseListener to ResponseObserver, with a fixed fallback error given at
 * construction.
 */
package selfie

import android.content.Context
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import listeners.ResponseListener
import listeners.ResponseObserver

class FraudValidationObserver(listener: ResponseListener, error: ErrorMessage, context: Context) :
    ResponseObserver(listener, { error })
