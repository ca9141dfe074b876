/*
 * Routes the check's result to MainPresenter.onSuccess, and failures to onError with the Ref's
 * current error as fallback.
 */
package parking

import app.presenter2.MainPresenter
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import kotlin.jvm.internal.Ref
import webservice.MainThreadObserver

class ParkingCheckObserver(presenter: MainPresenter, error: Ref.ObjectRef<ErrorMessage>) :
    MainThreadObserver(presenter::onSuccess, presenter::onError, { error.element })
