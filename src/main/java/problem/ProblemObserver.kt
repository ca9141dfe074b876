/*
 * Wires MainPresenter's onSuccess and onError into a MainThreadObserver; the fallback error is
 * read from the shared ref's element whenever the lambda runs.
 */
package problem

import android.content.Context
import app.presenter2.MainPresenter
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import kotlin.jvm.internal.Ref
import webservice.MainThreadObserver

class ProblemObserver(presenter: MainPresenter, interactor: ProblemInteractorImpl, context: Context, error: Ref.ObjectRef<ErrorMessage>) :
    MainThreadObserver(presenter::onSuccess, presenter::onError, { error.element })
