package message

import android.content.Context
import app.presenter2.MainPresenter
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import webservice.MainThreadObserver

class MessageObserver(presenter: MainPresenter, error: ErrorMessage, context: Context) :
    MainThreadObserver(presenter::onSuccess, presenter::onMessageError, { error })
