package login

import app.presenter2.MainPresenter
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse
import kotlin.jvm.internal.Ref
import webservice.MainThreadObserver

/** The answer (a LoginResponse with the server's message) goes to the login view, like login's own. */
class RecoverPasswordObserver(presenter: MainPresenter, error: Ref.ObjectRef<ErrorMessage>) :
    MainThreadObserver({ presenter.onLoginResponse(it as LoginResponse) }, presenter::onError, { error.element })
