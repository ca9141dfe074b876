package app.presenter2

import android.content.Context
import common.Service
import session.SessionView

/** The helpers MainPresenter.getInstance keeps in its slots; each holds the app context and the service. */
class AppSessionHelper(val context: Context, val service: Service)

class BikeStationHelper(val context: Context, val service: Service)

/** The session's view state: whether it is loading, and the last message for the user. */
class ViewStateHelper(val context: Context, val service: Service) : SessionView {
    @Volatile var loadingShown = false
    @Volatile var message: String? = null

    override fun setLoading(loading: Boolean) {
        loadingShown = loading
    }

    override fun showMessage(message: String) {
        this.message = message
    }
}

class TokenHelper(val context: Context, val service: Service)
