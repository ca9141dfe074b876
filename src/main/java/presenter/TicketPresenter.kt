/*
 * Loads the signed-in user's tickets from the server and hands them to the attached view. Callers
 * must set context and view before calling loadTickets. The query carries the service code, the
 * stored email and a token, and goes through a Retrofit GET. The loading flag is shown on the main
 * thread, the call runs on the io scheduler, and the result or error comes back on the main
 * thread, where both paths turn loading off.
 */
package presenter

import android.content.Context
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse
import client.ApiClient
import core.DefaultError
import core.ServiceParams
import history.TicketView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import listeners.ResponseObserver
import preferences.AppPreferenceHelper
import retrofit2.http.GET
import retrofit2.http.QueryMap

/** The ticket screen's presenter: asks the server for the user's tickets (ws14) and hands them to the view. */
class TicketPresenter {
    interface TicketService {
        @GET(".")
        fun tickets(@QueryMap params: HashMap<String, String>): Observable<TicketsResponse>
    }

    var view: TicketView? = null
    var context: Context? = null
    /**
     * Collects the subscription that each loadTickets call starts.
     */
    private val subscriptions = CompositeDisposable()

    fun loadTickets() {
        // Throws if context was never set.
        val context = context!!
        val prefs = AppPreferenceHelper(context)
        val params = HashMap<String, String>()
        ServiceParams.putService("ws14", params)
        // Email and token are each left out when absent; the stored token is preferred over the
        // user's own token.
        prefs.getUser()?.email?.let { params["email"] = it }
        (prefs.getToken() ?: prefs.getUser()?.token)?.let { params["token"] = it }
        val service = ApiClient(context).retrofit().create(TicketService::class.java)
        val observer = ResponseObserver({ view?.showLoading(false); view?.onTicketsLoaded(it as TicketsResponse) },
            { error: ErrorMessage -> view?.showLoading(false); view?.showError(error) }, DefaultError::create)
        // The first observeOn makes showLoading(true) run on the main thread before the request,
        // the io switch moves the network call off it, and the last switch returns results to the
        // main thread for the view.
        subscriptions.add(Observable.just(params).observeOn(AndroidSchedulers.mainThread())
            .doOnNext { view?.showLoading(true) }.observeOn(Schedulers.io())
            .flatMap { service.tickets(it) }.observeOn(AndroidSchedulers.mainThread()).subscribeWith(observer))
    }
}
