package message

import android.content.Context
import app.presenter2.MainPresenter
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import webservice.MainThreadObserver

/** A sent message's answer reaches no view (MainPresenter has no message-success handler); errors reach MessageActivity. */
class MessageObserver(presenter: MainPresenter, error: ErrorMessage, context: Context) :
    MainThreadObserver({}, presenter::onMessageError, { error })
