/*
 * Handles the result of a session request for MainPresenter and casts the presenter's view to
 * SessionView on each call. A map with sessioId becomes the application's session data, resets the
 * shared counter MainPresenter.instanceCount and turns loading on. A map with erro shows that
 * error, capped by the same counter.
 */
package session

import network.ErrorResponse
import observer.BaseObserver
import app.presenter2.MainPresenter
import android.util.Log
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import java.net.SocketTimeoutException

class SessionObserver(val presenter: MainPresenter) : BaseObserver() {
    override fun onComplete() {

    }

    override fun onNext(value: Any) {
        // If the value is not a HashMap, this cast throws ClassCastException.
        val hashMap = value as HashMap<String, Any>
        if (hashMap.containsKey("sessioId")) {
            MainPresenter.instanceCount = 0
            PlataformaMobcApplication.sessionData = hashMap
            (presenter.view as SessionView).setLoading(true)
        } else {
            if (hashMap.containsKey("erro")) {
                // Reports at most 5 errors, waiting 5 seconds before each one
                if (MainPresenter.instanceCount < 5) {
                    // The counter lives on MainPresenter, so the cap spans all observers until a
                    // successful session resets it to 0.
                    MainPresenter.instanceCount++
                    Thread.sleep((5 * 1000).toLong())
                    (presenter.view as SessionView).showMessage("${hashMap["erro"]}")
                    (presenter.view as SessionView).setLoading(false)
                }
            }
        }
    }

    override fun onError(e: Throwable) {
        Log.d("SessionContract", "Error" + e)
        // For any other error type the message stays empty and is still passed to showMessage.
        var errorMessage: String = ""
        if (e is SocketTimeoutException || e is ErrorResponse) {
            errorMessage = "Por favor tente novamente!"
        }
        e.printStackTrace()
        (presenter.view as SessionView).showMessage(errorMessage)
        (presenter.view as SessionView).setLoading(false)
    }
}
