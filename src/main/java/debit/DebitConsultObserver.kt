/*
 * Passes the presenter's onDebitResponse and onError to MainThreadObserver, plus a lambda that
 * reads error.element whenever it is invoked.
 */
package debit

import app.presenter2.MainPresenter
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import kotlin.jvm.internal.Ref
import webservice.MainThreadObserver

class DebitConsultObserver(presenter: MainPresenter, error: Ref.ObjectRef<ErrorMessage>) :
    MainThreadObserver(presenter::onDebitResponse, presenter::onError, { error.element })
