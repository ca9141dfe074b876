/*
 * A ResponseObserver whose error lambda reads the reference's current element on every call, so
 * later updates are seen.
 */
package buycredits

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import kotlin.jvm.internal.Ref
import listeners.ResponseListener
import listeners.ResponseObserver

class BuyCreditsObserver(listener: ResponseListener, error: Ref.ObjectRef<ErrorMessage>) :
    ResponseObserver(listener, { error.element })
