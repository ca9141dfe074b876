/*
 * Passes a ResponseListener to ResponseObserver, with the fallback error read from the shared ref.
 */
package route

import android.content.Context
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import kotlin.jvm.internal.Ref
import listeners.ResponseListener
import listeners.ResponseObserver

class RouteObserver(listener: ResponseListener, error: Ref.ObjectRef<ErrorMessage>, context: Context) :
    ResponseObserver(listener, { error.element })
