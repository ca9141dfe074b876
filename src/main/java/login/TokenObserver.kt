/*
 * Sends a token request's result to MainPresenter.onSuccess and its failures to onError.
 */
package login

import android.content.Context
import app.presenter2.MainPresenter
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import kotlin.jvm.internal.Ref
import webservice.MainThreadObserver

/**
 * Fallback error: the Ref's current element.
 */
class TokenObserver(presenter: MainPresenter, error: Ref.ObjectRef<ErrorMessage>, context: Context) :
    MainThreadObserver(presenter::onSuccess, presenter::onError, { error.element })
