package imei

import app.presenter2.MainPresenter
import webservice.ErrorMessages
import webservice.MainThreadObserver

/** The IMEI registration's result reaches no view. */
class ImeiObserver(presenter: MainPresenter) :
    MainThreadObserver({}, {}, { ErrorMessages.defaultError() })
