/*
 * Forwards a request's outcome to a ResponseListener through the shared ResponseObserver routing,
 * success to onSuccess, failure to onError.
 */
package history

import android.content.Context
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import kotlin.jvm.internal.Ref
import listeners.ResponseListener
import listeners.ResponseObserver

/**
 * The fallback error is whatever the Ref holds when the failure arrives.
 */
class HistoryObserver(listener: ResponseListener, interactor: HistoryInteractorImpl, context: Context, error: Ref.ObjectRef<ErrorMessage>) :
    ResponseObserver(listener, { error.element })
