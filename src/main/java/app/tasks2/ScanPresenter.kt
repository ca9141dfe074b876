/*
 * Sends the QR screen's three requests (user refresh, bike rental and unlock) through one send
 * path that posts form fields and reports back to the view. Each call tags its fields with a
 * service code and creates ScanService from an ApiClient Retrofit instance. It subscribes on the
 * io scheduler and delivers results on the Android main thread. The view's role is found by
 * casting: LoadingView for the spinner, ConnectionView or ActivityResultCallback for results.
 */
package app.tasks2

import account.UserUpdateRequest
import android.content.Context
import ble.ConnectionView
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ReleaseBikeResponse
import br.com.renvavex.plataformamobc.data.models.response.UserResponse
import callbacks.ActivityResultCallback
import client.ApiClient
import core.DefaultError
import core.ServiceParams
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.disposables.DisposableContainer
import io.reactivex.schedulers.Schedulers
import listeners.ResponseObserver
import loading.LoadingView
import rental.UnlockRequest
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The QR screen's presenter: the user refresh (ws51), the rental of the scanned bike and its unlock.
 * The first commit names no web-service code for the last two; "ws30" and "ws31" are this build's.
 */
class ScanPresenter(val kind: Int, val noDefaults: Boolean) {
    /**
     * Set session, view and context before any request. send hard-casts context to Context, and
     * the success handlers hard-cast view, so a wrong type throws.
     */
    var session: Any? = null
    var view: Any? = null
    var context: Any? = null

    interface ScanService {
        @FormUrlEncoded @POST(".") fun user(@FieldMap params: HashMap<String, String>): Observable<UserResponse>
        @FormUrlEncoded @POST(".") fun bike(@FieldMap params: HashMap<String, String>): Observable<ReleaseBikeResponse>
    }

    fun updateUser(request: UserUpdateRequest) =
        send("ws51", request.body, ScanService::user) { (view as ActivityResultCallback).onUserLoaded(it as UserResponse) }

    /** Rents the bike with [plate], paid with the pass [password]. */
    fun releaseBike(plate: String, password: String, avulso: Boolean, login: String?) = send("ws30",
        mapOf("plate" to plate, "password" to password, "avulso" to avulso.toString(), "login" to (login ?: "")),
        ScanService::bike) { (view as ConnectionView).onBikeReleased(it as ReleaseBikeResponse) }

    /**
     * Rental and unlock both answer with ReleaseBikeResponse to onBikeReleased.
     */
    fun requestUnlock(request: UnlockRequest) =
        send("ws31", request.body, ScanService::bike) { (view as ConnectionView).onBikeReleased(it as ReleaseBikeResponse) }

    @Suppress("UNCHECKED_CAST")
    private fun send(ws: String, fields: Map<String, String>, call: ScanService.(HashMap<String, String>) -> Observable<*>, onOk: (Any) -> Unit) {
        (view as? LoadingView)?.showLoading(true)
        // Copies fields into a new HashMap, so the caller's map is not changed, then adds the
        // service code.
        val params = HashMap(fields).also { ServiceParams.putService(ws, it) }
        // Success and error both hide the loading first. Errors reach showErrorMessage only when
        // the view is a ConnectionView.
        val observer = ResponseObserver({ (view as? LoadingView)?.showLoading(false); onOk(it) },
            { error: ErrorMessage -> (view as? LoadingView)?.showLoading(false); (view as? ConnectionView)?.showErrorMessage(error) },
            DefaultError::create)
        val service = ApiClient(context as Context).retrofit().create(ScanService::class.java)
        (service.call(params) as Observable<Any>).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
        (session as? DisposableContainer)?.add(observer)
    }
}
