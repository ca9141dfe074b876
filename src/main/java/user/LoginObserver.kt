/*
 * ResponseObserver for login whose error lambda reads the shared reference on each call, seeing
 * later assignments.
 */
package user

import android.content.Context
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import kotlin.jvm.internal.Ref
import listeners.ResponseListener
import listeners.ResponseObserver

class LoginObserver(listener: ResponseListener, error: Ref.ObjectRef<ErrorMessage>, context: Context) :
    ResponseObserver(listener, { error.element })
