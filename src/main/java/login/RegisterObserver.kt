/*
 * Handles a sign-up result the same way as login: LoginResponse to onLoginResponse, failures to
 * onError.
 */
package login

import android.content.Context
import app.presenter2.MainPresenter
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse
import webservice.MainThreadObserver

/**
 * The fallback ErrorMessage is the one passed in, not a Ref read later.
 */
class RegisterObserver(presenter: MainPresenter, error: ErrorMessage, context: Context) :
    MainThreadObserver({ presenter.onLoginResponse(it as LoginResponse) }, presenter::onError, { error })
