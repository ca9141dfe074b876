package selfie

import android.app.Activity
import android.content.Context
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import listeners.ResponseListener
import listeners.ResponseObserver

/** The check's answer (ws65): once the presenter has kept its user, the check screen ([context]) ends with RESULT_OK. */
class FraudCheckObserver(listener: ResponseListener, error: ErrorMessage, context: Context) :
    ResponseObserver({ listener.onSuccess(it); (context as Activity).run { setResult(Activity.RESULT_OK); finish() } }, listener::onError, { error })
