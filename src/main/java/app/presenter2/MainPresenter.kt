/*
 * Keeps four untyped slots (view, interactor, context, listener) whose meaning depends on the
 * integer type fixed at construction. The same class therefore acts as screen presenter, Retrofit
 * builder, config assignment builder, provider factory, cache-file reader and request
 * de-duplicator. Each request method fills a parameter map with an operation code and a checksum,
 * subscribes the service call on the io scheduler and parks the observer in whichever slot holds
 * the DisposableContainer. Observers receive this presenter, and onSuccess, onError and the
 * on*Response handlers turn results into view calls, choosing the view slot by type. Slots must be
 * filled before use, because every access goes through initialized or a hard cast.
 */
package app.presenter2

import G9.L_2
import account.AccountFragment
import account.AccountInteractor
import account.AccountObserver
import account.AccountView
import accountapi.AccountRequest
import accountapi.AccountService
import android.content.Context
import android.view.View
import apiclient.ApiClient
import app.map.fragment.MapsFragment
import app.map.fragment.MapsInteractor
import app.map.fragment.MapsView
import app.map.fragment.VehicleListObserver
import app.map.fragment.VehicleUpdateObserver
import app.action.ActionRequest
import billet.BilletView
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.data.models.response.ActivateParkingResponse
import br.com.renvavex.plataformamobc.data.models.response.CardBilletResponse
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse
import br.com.renvavex.plataformamobc.data.models.response.InfoResponse
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse
import br.com.renvavex.plataformamobc.data.models.response.OpenRateResponse
import br.com.renvavex.plataformamobc.data.models.response.ProblemsResponse
import br.com.renvavex.plataformamobc.data.models.response.RateResponse
import br.com.renvavex.plataformamobc.data.models.response.StationInsertProblemResponse
import br.com.renvavex.plataformamobc.data.models.response.VehicleResponse
import br.com.renvavex.plataformamobc.ui.activities.message.MessageActivity
import app.presenter.I_2
import app.presenter.K1_2
import app.presenter.N0_2
import app.presenter.Y0_2
import app.presenter.a0
import app.presenter.f1_2
import app.presenter.t1_2
import app.presenter.v_2
import app.presenter.y1_2
import callbacks.ConsumerWrapper
import com.google.protobuf.Value
import com.google.protobuf.q1_2
import com.google.protobuf.s1_2
import common.Flavors
import common.IndexedRunnable
import common.Service
import dagger.internal.Factory
import app.analytics.k0_2
import d6.X_2
import d6.l0_2
import d6.y0_2
import debit.DebitConsultObserver
import debit.DebitInteractor
import debit.DebitObserver
import debit.DebitView
import debitapi.DebitConsultRequest
import debitapi.DebitRequest
import debitapi.DebitService
import defaults.MapDefaults
import enums.MapLayer
import enums.VehicleEnum
import imei.ImeiObserver
import imei.ImeiView
import imeiapi.ImeiService
import info.InfoInteractor
import info.InfoObserver
import info.InfoView
import infoapi.InfoRequest
import infoapi.InfoService
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.disposables.DisposableContainer
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.maybe.MaybeCallbackObserver
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileNotFoundException
import java.util.Collections
import java.util.Objects
import javax.inject.Provider
import okhttp3.Call
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.BlockingQueue
import java.util.concurrent.Executor
import java.util.concurrent.PriorityBlockingQueue
import kotlin.jvm.internal.Ref
import lambdas.VehicleTicketAction
import listeners.ResponseListener
import login.LoginInteractor
import login.LoginObserver
import login.LoginView
import login.RecoverPasswordObserver
import login.RegisterObserver
import login.TokenInteractor
import login.TokenObserver
import login.TokenView
import loginapi.LoginRequest
import loginapi.LoginService
import loginapi.RecoverPasswordRequest
import loginapi.RegisterRequest
import loginapi.ValidateTokenRequest
import message.MessageObserver
import message.MessageView
import messageapi.MessageRequest
import messageapi.MessageService
import messaging.MessageInteractor
import p3.l_2
import parking.ActivateParkingObserver
import parking.ParkingCheckObserver
import parking.ParkingInteractor
import parking.ParkingView
import parkingapi.ActivateParkingRequest
import parkingapi.ParkingRequest
import parkingapi.ParkingService
import preferences.AppPreferenceHelper
import problem.ProblemInteractor
import problem.ProblemInteractorImpl
import problem.ProblemObserver
import problem.ProblemView
import problemapi.ProblemRequest
import problemapi.ProblemService
import rate.OpenRateListObserver
import rate.OpenRateObserver
import rate.RateConfirmObserver
import rate.RateInteractor
import rate.RateObserver
import rate.RateSummaryObserver
import rate.RateView
import rateapi.OpenRateListRequest
import rateapi.OpenRateRequest
import rateapi.RateConfirmRequest
import rateapi.RateRequest
import rateapi.RateService
import rateapi.RateSummaryRequest
import token.TokenActivity
import util.KotlinHelpers
import vehicle.DeleteVehicleObserver
import vehicle.RegisterVehicleObserver
import vehicle.VehicleInteractor
import vehicle.VehicleView
import vehicleapi.DeleteVehicleRequest
import vehicleapi.RegisterVehicleRequest
import vehicleapi.VehicleListRequest
import vehicleapi.VehicleService
import vehicleapi.VehicleUpdateRequest
import webservice.ErrorMessages
import webservice.MainThreadObserver
import webservice.RequestParams

/**
 * Slots are cast to generic types such as HashMap<String, MutableList<...>> and ArrayList<Any?>,
 * which the runtime cannot check. A slot holding the wrong element types therefore fails only when
 * an element is used, not at the cast.
 */
@Suppress("UNCHECKED_CAST")
class MainPresenter : ResponseListener, Factory<Any>, l_2 {
    /**
     * Set once by each constructor; onSuccess, onError, attachView and session branch on it. The
     * values used in this class run from 0 to 18, and the constructors with a fixed meaning
     * hard-code 7, 8, 15 and 16.
     */
    @JvmField
    val type: Int
    /**
     * Holds the view for most screen types. It holds the Context for the map layout, the
     * DisposableContainer for the info/login/problem layout, the converter list for build, the
     * serializer for readCache, parameterValue for buildAssignment and the cache dispatcher for
     * type 16.
     */
    @JvmField
    var view: Any? = null
    /**
     * Holds the interactor for most screen types. It carries the view in the info/login/problem
     * layout, the Context in the message/token layout, the call-adapter list for build, the
     * file-name provider, templateVersion, the guard provider or the request queue.
     */
    @JvmField
    var interactor: Any? = null
    /**
     * Usually the Context. It can also be the map layout's DisposableContainer, the interactor of
     * the info/login/problem and message/token layouts, the call factory for build, the
     * waiting-request map for type 16 or rolloutVariant; getInstance puts an AppSessionHelper
     * here.
     */
    @JvmField
    var context: Any? = null
    /**
     * Usually the DisposableContainer. It can also be the map view, the Context of the
     * info/login/problem layout, the base URL after baseUrl, parameterKey, the IMEI string after
     * registerImei, the directory for readCache or the response delivery for type 16.
     */
    @JvmField
    var listener: Any? = null

    // The slot names callers use (InteractorModule, ReportProblemsActivity); session is the Disposable
    // bag, kept in the slot of this type's layout (context for type 3, listener for types 4, 5, 6, 11,
    // 12, 13 and 18, view for the rest); alternate* name the bag (view) and interactor (context) slots
    // of the info, login and problem-report layout.
    var session: Any?
        get() = when (type) { 3 -> context; 4, 5, 6, 11, 12, 13, 18 -> listener; else -> view }
        set(v) { when (type) { 3 -> context = v; 4, 5, 6, 11, 12, 13, 18 -> listener = v; else -> view = v } }
    /**
     * Unlike session, these read and write view and context directly whatever the type. They name
     * the bag and the interactor only for layouts arranged that way.
     */
    var alternateSession: Any? get() = view; set(v) { view = v }
    var alternateInteractor: Any? get() = context; set(v) { context = v }

    /**
     * Type 10 starts with listener "" and interactor a CompositeDisposable. Type 14 starts with an empty list
     * in listener. Every other type gets empty lists in view and interactor, which build() relies
     * on.
     */
    constructor(type: Int) {
        this.type = type
        // Only types 10 and 14 get their own defaults. Type 0, used by getInstance, goes through
        // the two-argument constructor and starts with no defaults at all.
        when (type) {
            10 -> {
                // registerImei overwrites this empty string with the IMEI before anything reads
                // it.
                listener = ""
                interactor = CompositeDisposable()
            }
            14 -> {
                // Context and view stay null here, so request methods that need them fail in
                // initialized until they are assigned.
                context = null
                listener = ArrayList<Any?>()
                view = null
                interactor = ""
            }
            else -> {
                // For screen types these lists only hold the place: request methods cast view and
                // interactor to views and interactors, so the caller must replace them first. A
                // list left here fails that cast with ClassCastException instead of the
                // uninitialized message.
                view = ArrayList<Any?>()
                interactor = ArrayList<Any?>()
            }
        }
    }

    /**
     * Leaves all four slots null, so no default list can hide a missing assignment. getInstance
     * uses it and then fills every slot itself.
     */
    constructor(type: Int, noDefaults: Boolean) {
        this.type = type
    }

    /**
     * readCache reads listener as the directory, interactor as the file-name provider and view as
     * the serializer.
     */
    constructor(source: X5.c_2, directory: a0, serializer: D6.c_2, fileNameProvider: y1_2) {
        type = 7
        context = source
        listener = directory
        view = serializer
        interactor = fileNameProvider
    }

    /**
     * get() resolves all four providers on every call, so each call builds a new result from
     * whatever the providers return at that moment.
     */
    constructor(
        executorProvider: Provider<*>,
        eventStoreProvider: Provider<*>,
        schedulerProvider: B6.H_2,
        guardProvider: Provider<*>
    ) {
        type = 15
        context = executorProvider
        listener = eventStoreProvider
        view = schedulerProvider
        interactor = guardProvider
    }

    /**
     * The builder, field set and value go into context, view and interactor; listener starts as an
     * empty string.
     */
    constructor(builder: q1_2, fields: s1_2, value: Value) {
        type = 8
        context = builder
        listener = ""
        view = fields
        interactor = value
    }

    /**
     * The waiting map starts empty. A key present with a null value means one request for that
     * cache key is in flight and none waits, as addToWaitingRequests shows.
     */
    constructor(cacheDispatcher: p3.c_2, queue: PriorityBlockingQueue<p3.n_2<*>>, delivery: k0_2) {
        type = 16
        context = HashMap<String, MutableList<p3.n_2<*>>?>()
        listener = delivery
        view = cacheDispatcher
        interactor = queue
    }

    /**
     * Shared request pattern: show loading, require the view and interactor, tag the parameters
     * with the operation code, add the checksum, subscribe, then register the observer with the
     * DisposableContainer held in a slot. Here view is the view, interactor the interactor, context the Context
     * and listener the DisposableContainer.
     */
    fun debit(request: DebitRequest) {
        // The loader is switched on before the checks below, so a missing interactor or Context
        // throws with the loader still showing.
        initialized<DebitView>(view, "view").showLoading(true)
        // Checked only for presence; the interactor itself takes no part in this request.
        initialized<DebitInteractor>(interactor, "interactor")
        val ctx = initialized<Context>(context, "context")
        // A Ref lets the observer replace the error message after this method returns. It is
        // seeded with the default error, so the observer never starts with a null message.
        val ref = Ref.ObjectRef<ErrorMessage>()
        ref.element = ErrorMessages.defaultError()
        val service = ApiClient(ctx).getRetrofit().create(DebitService::class.java)
        val params = HashMap<String, String>()
        // The operation code goes in with the defaults, and each request method passes its own
        // code.
        RequestParams.addDefaults("ws25", params)
        // Called after addDefaults, so the map passed in already carries the defaults and the
        // operation code when the checksum entry is written under checksum.
        KotlinHelpers.putChecksum(params, request.body, params, "checksum")
        // Only subscribeOn is applied, so the call runs on RxJava's io scheduler; no observeOn
        // moves the result to the main thread here.
        val observable = service.debit(params).subscribeOn(Schedulers.io())
        val observer = DebitObserver(this, ref)
        // subscribe returns before the call completes. Adding the observer to the container
        // afterwards lets disposing the container cancel a request that is still running.
        observable.subscribe(observer)
        (listener as DisposableContainer).add(observer)
    }

    /**
     * Same sequence as debit, with ws42 and DebitConsultObserver.
     */
    fun consultDebit(request: DebitConsultRequest) {
        initialized<DebitView>(view, "view").showLoading(true)
        initialized<DebitInteractor>(interactor, "interactor")
        val ctx = initialized<Context>(context, "context")
        val ref = Ref.ObjectRef<ErrorMessage>()
        ref.element = ErrorMessages.defaultError()
        val service = ApiClient(ctx).getRetrofit().create(DebitService::class.java)
        val params = HashMap<String, String>()
        RequestParams.addDefaults("ws42", params)
        KotlinHelpers.putChecksum(params, request.body, params, "checksum")
        val observable = service.consultDebit(params).subscribeOn(Schedulers.io())
        val observer = DebitConsultObserver(this, ref)
        observable.subscribe(observer)
        (listener as DisposableContainer).add(observer)
    }

    /**
     * The view is cast to AccountFragment, so any other AccountView implementation fails here with
     * ClassCastException. The observer gets a plain ErrorMessage instead of a Ref, plus the
     * Context.
     */
    fun sendAccountRequest(request: AccountRequest) {
        (initialized<AccountView>(view, "view") as AccountFragment).showLoading(true)
        initialized<AccountInteractor>(interactor, "interactor")
        val ctx = initialized<Context>(context, "context")
        val message = ErrorMessages.defaultError()
        val service = ApiClient(ctx).getRetrofit().create(AccountService::class.java)
        val params = HashMap<String, String>()
        RequestParams.addDefaults("ws71", params)
        KotlinHelpers.putChecksum(params, request.body, params, "checksum")
        val observable = service.send(params).subscribeOn(Schedulers.io())
        val observer = AccountObserver(this, message, ctx)
        observable.subscribe(observer)
        (listener as DisposableContainer).add(observer)
    }

    /**
     * No error holder is created; DeleteVehicleObserver gets only this presenter and the Context.
     * The interactor check uses the name vehicleInteractor, which is what appears in the exception
     * text.
     */
    fun deleteVehicle(deleteVehicleRequest: DeleteVehicleRequest) {
        initialized<VehicleView>(view, "view").showLoading(true)
        initialized<VehicleInteractor>(interactor, "vehicleInteractor")
        val ctx = initialized<Context>(context, "context")
        val service = ApiClient(ctx).getRetrofit().create(VehicleService::class.java)
        val params = HashMap<String, String>()
        RequestParams.addDefaults("ws6", params)
        KotlinHelpers.putChecksum(params, deleteVehicleRequest.body, params, "checksum")
        val observable = service.deleteVehicle(params).subscribeOn(Schedulers.io())
        val observer = DeleteVehicleObserver(this, ctx)
        observable.subscribe(observer)
        (listener as DisposableContainer).add(observer)
    }

    /**
     * Slots shift here: listener is the view, view the Context and context the DisposableContainer.
     * updateVehicles and showVehicles use the same layout.
     */
    fun listVehicles(request: VehicleListRequest) {
        (initialized<MapsView>(listener, "view") as MapsFragment).showLoading(true)
        initialized<MapsInteractor>(interactor, "interactor")
        // The map layout keeps its Context in view, so a presenter used this way must have view
        // set to a Context rather than a default list.
        val ctx = initialized<Context>(view, "context")
        val ref = Ref.ObjectRef<ErrorMessage>()
        ref.element = ErrorMessages.defaultError()
        val service = ApiClient(ctx).getRetrofit().create(VehicleService::class.java)
        val params = HashMap<String, String>()
        RequestParams.addDefaults("ws14", params)
        KotlinHelpers.putChecksum(params, request.body, params, "checksum")
        val observable = service.listVehicles(params).subscribeOn(Schedulers.io())
        val observer = VehicleListObserver(this, ref)
        observable.subscribe(observer)
        (context as DisposableContainer).add(observer)
    }

    /**
     * Uses showProgress instead of showLoading. onError for type 5 clears both, so either
     * indicator is reset on failure.
     */
    fun rate(request: RateRequest) {
        initialized<RateView>(view, "view").showProgress(true)
        checkRateInteractor()
        val ctx = initialized<Context>(context, "context")
        val ref = Ref.ObjectRef<ErrorMessage>()
        ref.element = ErrorMessages.defaultError()
        val service = ApiClient(ctx).getRetrofit().create(RateService::class.java)
        val params = HashMap<String, String>()
        RequestParams.addDefaults("ws46", params)
        KotlinHelpers.putChecksum(params, request.body, params, "checksum")
        val observable = service.rate(params).subscribeOn(Schedulers.io())
        val observer = RateObserver(this, ref, ctx)
        observable.subscribe(observer)
        (listener as DisposableContainer).add(observer)
    }

    /**
     * Slots shift here: interactor is the view, context the interactor, listener the Context and
     * view the DisposableContainer. Login, register, recover-password and insertProblem use the same layout.
     */
    fun requestInfo(request: InfoRequest) {
        // This layout keeps the view in interactor; onSuccess and onError for type 1 read the same
        // slot.
        initialized<InfoView>(interactor, "view").showLoading(true)
        initialized<InfoInteractor>(context, "infoInteractor")
        val ctx = initialized<Context>(listener, "context")
        val ref = Ref.ObjectRef<ErrorMessage>()
        ref.element = ErrorMessages.defaultError()
        val service = ApiClient(ctx).getRetrofit().create(InfoService::class.java)
        val params = HashMap<String, String>()
        RequestParams.addDefaults("ws4", params)
        KotlinHelpers.putChecksum(params, request.body, params, "checksum")
        val observable = service.info(params).subscribeOn(Schedulers.io())
        val observer = InfoObserver(this, ref, ctx)
        observable.subscribe(observer)
        (view as DisposableContainer).add(observer)
    }

    /**
     * Passes a plain ErrorMessage, whereas recoverPassword passes a Ref. Errors for type 17 come
     * back to the LoginView in the interactor slot.
     */
    fun login(request: LoginRequest) {
        initialized<LoginView>(interactor, "view").showLoading(true)
        checkLoginInteractor()
        val ctx = initialized<Context>(listener, "context")
        val message = ErrorMessages.defaultError()
        val service = ApiClient(ctx).getRetrofit().create(LoginService::class.java)
        val params = HashMap<String, String>()
        RequestParams.addDefaults("ws1", params)
        KotlinHelpers.putChecksum(params, request.body, params, "checksum")
        val observable = service.login(params).subscribeOn(Schedulers.io())
        val observer = LoginObserver(this, message, ctx)
        observable.subscribe(observer)
        (view as DisposableContainer).add(observer)
    }

    /**
     * Uses showLoading rather than showProgress. The type-5 success branch tells an
     * OpenRateResponse from a RateResponse by its class and turns off the matching indicator.
     */
    fun openRate(request: OpenRateRequest) {
        initialized<RateView>(view, "view").showLoading(true)
        checkRateInteractor()
        val ctx = initialized<Context>(context, "context")
        val ref = Ref.ObjectRef<ErrorMessage>()
        ref.element = ErrorMessages.defaultError()
        val service = ApiClient(ctx).getRetrofit().create(RateService::class.java)
        val params = HashMap<String, String>()
        RequestParams.addDefaults("ws39", params)
        KotlinHelpers.putChecksum(params, request.body, params, "checksum")
        val observable = service.openRate(params).subscribeOn(Schedulers.io())
        val observer = OpenRateObserver(this, ref, ctx)
        observable.subscribe(observer)
        (listener as DisposableContainer).add(observer)
    }

    /**
     * ws63 with RateConfirmObserver; it uses the progress indicator, as rate and rateSummary do.
     */
    fun confirmRate(request: RateConfirmRequest) {
        initialized<RateView>(view, "view").showProgress(true)
        checkRateInteractor()
        val ctx = initialized<Context>(context, "context")
        val ref = Ref.ObjectRef<ErrorMessage>()
        ref.element = ErrorMessages.defaultError()
        val service = ApiClient(ctx).getRetrofit().create(RateService::class.java)
        val params = HashMap<String, String>()
        RequestParams.addDefaults("ws63", params)
        KotlinHelpers.putChecksum(params, request.body, params, "checksum")
        val observable = service.confirmRate(params).subscribeOn(Schedulers.io())
        val observer = RateConfirmObserver(this, ref, ctx)
        observable.subscribe(observer)
        (listener as DisposableContainer).add(observer)
    }

    /**
     * Here context is the interactor, interactor the Context and listener the DisposableContainer.
     * validateToken uses the same layout. Loading is not shown for this request.
     */
    fun sendMessage(request: MessageRequest) {
        // The view is only checked for presence. Nothing is shown until a result arrives, and
        // onMessageError shows a failure through MessageActivity.
        initialized<MessageView>(view, "view")
        initialized<MessageInteractor>(context, "messageInteractor")
        val ctx = initialized<Context>(interactor, "context")
        val message = ErrorMessages.defaultError()
        val service = ApiClient(ctx).getRetrofit().create(MessageService::class.java)
        val params = HashMap<String, String>()
        RequestParams.addDefaults("ws67", params)
        KotlinHelpers.putChecksum(params, request.body, params, "checksum")
        val observable = service.send(params).subscribeOn(Schedulers.io())
        val observer = MessageObserver(this, message, ctx)
        observable.subscribe(observer)
        (listener as DisposableContainer).add(observer)
    }

    /**
     * ws38; shows the loading indicator like openRate and passes the Context to its observer.
     */
    fun listOpenRates(request: OpenRateListRequest) {
        initialized<RateView>(view, "view").showLoading(true)
        checkRateInteractor()
        val ctx = initialized<Context>(context, "context")
        val ref = Ref.ObjectRef<ErrorMessage>()
        ref.element = ErrorMessages.defaultError()
        val service = ApiClient(ctx).getRetrofit().create(RateService::class.java)
        val params = HashMap<String, String>()
        RequestParams.addDefaults("ws38", params)
        KotlinHelpers.putChecksum(params, request.body, params, "checksum")
        val observable = service.openRateList(params).subscribeOn(Schedulers.io())
        val observer = OpenRateListObserver(this, ref, ctx)
        observable.subscribe(observer)
        (listener as DisposableContainer).add(observer)
    }

    /**
     * Same map layout as listVehicles, with ws15. The observer gets a plain ErrorMessage, not a
     * Ref.
     */
    fun updateVehicles(request: VehicleUpdateRequest) {
        (initialized<MapsView>(listener, "view") as MapsFragment).showLoading(true)
        initialized<MapsInteractor>(interactor, "interactor")
        val ctx = initialized<Context>(view, "context")
        val message = ErrorMessages.defaultError()
        val service = ApiClient(ctx).getRetrofit().create(VehicleService::class.java)
        val params = HashMap<String, String>()
        RequestParams.addDefaults("ws15", params)
        KotlinHelpers.putChecksum(params, request.body, params, "checksum")
        val observable = service.updateVehicles(params).subscribeOn(Schedulers.io())
        val observer = VehicleUpdateObserver(this, message)
        observable.subscribe(observer)
        (context as DisposableContainer).add(observer)
    }

    /**
     * Called by MessageDismissListener: a map message's callback goes out as a message (ws67), in the
     * map's slots; a failure reaches the map's showError.
     */
    fun sendRequest(request: ActionRequest) {
        // There is no view or interactor check, and only the Context in view is required. A
        // failure still goes through onError, which for the map layout reads the view from
        // listener.
        val ctx = initialized<Context>(view, "context")
        val message = ErrorMessages.defaultError()
        val service = ApiClient(ctx).getRetrofit().create(MessageService::class.java)
        val params = HashMap<String, String>()
        RequestParams.addDefaults("ws67", params)
        KotlinHelpers.putChecksum(params, request.body, params, "checksum")
        // The success lambda is empty, so the response is discarded. The error path is this
        // presenter's onError, and the third lambda returns the default message captured above.
        val observer = MainThreadObserver({}, ::onError, { message })
        service.send(params).subscribeOn(Schedulers.io()).subscribe(observer)
        (context as DisposableContainer).add(observer)
    }

    fun insertProblem(request: ProblemRequest) {
        initialized<ProblemView>(interactor, "view").showLoading(true)
        val problemInteractor = initialized<ProblemInteractor>(context, "interactor")
        val ctx = initialized<Context>(listener, "context")
        // The observer takes the concrete ProblemInteractorImpl, so any other ProblemInteractor
        // fails the cast at this line.
        val interactorImpl = problemInteractor as ProblemInteractorImpl
        val ref = Ref.ObjectRef<ErrorMessage>()
        ref.element = ErrorMessages.defaultError()
        val service = ApiClient(ctx).getRetrofit().create(ProblemService::class.java)
        val params = HashMap<String, String>()
        RequestParams.addDefaults("ws37", params)
        KotlinHelpers.putChecksum(params, request.body, params, "checksum")
        val observable = service.insertProblem(params).subscribeOn(Schedulers.io())
        val observer = ProblemObserver(this, interactorImpl, ctx, ref)
        observable.subscribe(observer)
        (view as DisposableContainer).add(observer)
    }

    /**
     * ws19; passes a Ref and no Context to the observer.
     */
    fun recoverPassword(request: RecoverPasswordRequest) {
        initialized<LoginView>(interactor, "view").showLoading(true)
        checkLoginInteractor()
        val ctx = initialized<Context>(listener, "context")
        val ref = Ref.ObjectRef<ErrorMessage>()
        ref.element = ErrorMessages.defaultError()
        val service = ApiClient(ctx).getRetrofit().create(LoginService::class.java)
        val params = HashMap<String, String>()
        RequestParams.addDefaults("ws19", params)
        KotlinHelpers.putChecksum(params, request.body, params, "checksum")
        val observable = service.recoverPassword(params).subscribeOn(Schedulers.io())
        val observer = RecoverPasswordObserver(this, ref)
        observable.subscribe(observer)
        (view as DisposableContainer).add(observer)
    }

    /**
     * The view must be a TokenActivity; onSuccess and onError for type 18 cast it the same way.
     */
    fun validateToken(request: ValidateTokenRequest) {
        (initialized<TokenView>(view, "view") as TokenActivity).showLoading(true)
        initialized<TokenInteractor>(context, "interactor")
        val ctx = initialized<Context>(interactor, "context")
        val ref = Ref.ObjectRef<ErrorMessage>()
        ref.element = ErrorMessages.defaultError()
        val service = ApiClient(ctx).getRetrofit().create(LoginService::class.java)
        val params = HashMap<String, String>()
        RequestParams.addDefaults("ws70", params)
        KotlinHelpers.putChecksum(params, request.body, params, "checksum")
        val observable = service.validateToken(params).subscribeOn(Schedulers.io())
        val observer = TokenObserver(this, ref, ctx)
        observable.subscribe(observer)
        (listener as DisposableContainer).add(observer)
    }

    /**
     * Builds the list handed to showVehicles. For STATION nothing is shown at all. For BIKE only
     * type-B vehicles are kept, and one synthetic vehicle is added if none exist. For other kinds
     * the stored list gets a placeholder car appended unless the user type is 2. Example: BIKE
     * with stored [C1, B1] shows [B1]; CAR with [C1, C2] and user type 1 shows [C1, C2,
     * placeholder C].
     */
    fun filterVehicles(
        vehicleEnum: VehicleEnum,
        tickets: ArrayList<Ticket>,
        appPreferenceHelper: AppPreferenceHelper
    ) {
        // Only presence is checked; neither value is used further down.
        initialized<MapsInteractor>(interactor, "interactor")
        initialized<Context>(view, "context")
        // getVehicles may return null. The BIKE path then throws at vehicles!!.filter, and the
        // other path throws at vehicles!! in its else branch.
        val vehicles = appPreferenceHelper.getVehicles()
        val result = ArrayList<Vehicle>()
        val ref = Ref.ObjectRef<Vehicle>()
        // The holder starts with a blank Vehicle, which later becomes either the placeholder or
        // the ticket-marked vehicle.
        ref.element = Vehicle()
        if (VehicleEnum.STATION != vehicleEnum) {
            if (VehicleEnum.BIKE == vehicleEnum) {
                val bikes = vehicles!!.filter { it.type == "B" }
                result.addAll(bikes)
                // result was empty before addAll, so this holds exactly when no stored vehicle has
                // type B.
                if (result.size <= 0) {
                    if (tickets.isEmpty()) {
                        // No bikes and no tickets: the blank vehicle is marked as a placeholder
                        // and becomes the only item.
                        ref.element.placeholder = true
                    } else if (!tickets.isEmpty()) {
                        // No bikes but some tickets: hasTickets is set, and the ticket list runs
                        // through a Maybe chain whose success consumer works on the same holder.
                        ref.element.hasTickets = true
                        val observable = l0_2.s(tickets)
                        val action = VehicleTicketAction(ref, 2)
                        val consumer = ConsumerWrapper(3, action)
                        // Functions.emptyConsumer as the error callback drops any error the chain
                        // signals. Only a failure thrown while subscribing reaches the catch
                        // blocks below.
                        val observer = MaybeCallbackObserver<Any?>(consumer, Functions.emptyConsumer(), Functions.EMPTY_ACTION)
                        try {
                            observable.subscribe(T7.b_2(observer, 0L))
                        } catch (e: NullPointerException) {
                            // A NullPointerException from subscribing passes through unchanged.
                            throw e
                        } catch (e: Throwable) {
                            // Any other failure is handed to RxJavaPlugins.onError and rethrown as a
                            // NullPointerException with the failure as cause.
                            RxJavaPlugins.onError(e)
                            val failure = NullPointerException("subscribeActual failed")
                            failure.initCause(e)
                            throw failure
                        }
                    } else if (!tickets.isEmpty()) {
                        vehicles.isEmpty()
                    }
                    // The holder's vehicle is added whether it is a placeholder or ticket-marked.
                    // Since result was empty, exactly one item is shown in this case.
                    result.add(ref.element)
                }
                showVehicles(result, vehicleEnum)
            } else if (VehicleEnum.BIKE != vehicleEnum) {
                // The labelled run lets a type-2 user skip the placeholder and still reach
                // showVehicles below.
                run addPlaceholder@{
                    if (vehicles != null && !vehicles.isEmpty()) {
                        if (!vehicles.isEmpty()) {
                            val user = appPreferenceHelper.getUser()
                            if (user != null) {
                                val userType = user.userType
                                // Users of type 2 get no placeholder vehicle
                                if (userType != null && userType == 2) {
                                    return@addPlaceholder
                                }
                            }
                            if (vehicles.size > 0) {
                                val placeholder = Vehicle()
                                ref.element = placeholder
                                placeholder.type = "C"
                                placeholder.placeholder = true
                                // The placeholder is appended to the list returned by getVehicles,
                                // and that same list is what gets shown.
                                vehicles.add(placeholder)
                            }
                        }
                    } else {
                        // Empty list: the blank vehicle becomes a type-C placeholder even for a
                        // type-2 user, because the user check sits only in the non-empty branch.
                        ref.element.type = "C"
                        ref.element.placeholder = true
                        vehicles!!.add(ref.element)
                    }
                }
                showVehicles(vehicles!!, vehicleEnum)
            }
        }
    }

    /**
     * Each response is cast to the class its view expects, so a response of any other class throws
     * ClassCastException. Example: type 5 with an OpenRateResponse clears showLoading and calls
     * showOpenRate, while a RateResponse clears showProgress and calls showRate.
     */
    override fun onSuccess(response: Any) {
        when (type) {
            1 -> {
                initialized<InfoView>(interactor, "view").showLoading(false)
                initialized<InfoView>(interactor, "view").showInfo(response as InfoResponse)
            }
            5 -> {
                if (response is RateResponse) {
                    initialized<RateView>(view, "view").showProgress(false)
                    initialized<RateView>(view, "view").showRate(response)
                } else {
                    initialized<RateView>(view, "view").showLoading(false)
                    initialized<RateView>(view, "view").showOpenRate(response as OpenRateResponse)
                }
            }
            12 -> {
                initialized<ParkingView>(view, "view").showLoading(false)
                initialized<ParkingView>(view, "view").showActivatedParking(response as ActivateParkingResponse)
            }
            13 -> {
                initialized<BilletView>(view, "view").showLoading(false)
                initialized<BilletView>(view, "view").showCardBillet(response as CardBilletResponse)
            }
            // Account and token results have no view callback but the loader; not ProblemView.
            4 -> (initialized<AccountView>(view, "view") as AccountFragment).showLoading(false)
            18 -> (initialized<TokenView>(view, "view") as TokenActivity).showLoading(false)
            else -> {
                initialized<ProblemView>(interactor, "view").showLoading(false)
                if (response is StationInsertProblemResponse) {
                    initialized<ProblemView>(interactor, "view").showInsertedProblem(response)
                } else {
                    initialized<ProblemView>(interactor, "view").showProblems(response as ProblemsResponse)
                }
            }
        }
    }

    /**
     * Each branch clears the indicator its request methods switch on, then shows the message. The
     * layout decides the view slot: interactor for type 1, type 17 and the default branch,
     * listener for type 3, and view for the other listed types.
     */
    override fun onError(strError: ErrorMessage) {
        when (type) {
            1 -> {
                initialized<InfoView>(interactor, "view").showLoading(false)
                initialized<InfoView>(interactor, "view").showError(strError)
            }
            3 -> {
                (initialized<MapsView>(listener, "view") as MapsFragment).showLoading(false)
                (initialized<MapsView>(listener, "view") as MapsFragment).showError(strError)
            }
            4 -> {
                (initialized<AccountView>(view, "view") as AccountFragment).showLoading(false)
                (initialized<AccountView>(view, "view") as AccountFragment).showError(strError)
            }
            5 -> {
                initialized<RateView>(view, "view").showLoading(false)
                initialized<RateView>(view, "view").showProgress(false)
                initialized<RateView>(view, "view").showError(strError)
            }
            6 -> {
                initialized<VehicleView>(view, "view").showLoading(false)
                initialized<VehicleView>(view, "view").showError(strError)
            }
            11 -> {
                initialized<DebitView>(view, "view").showLoading(false)
                initialized<DebitView>(view, "view").showError(strError)
            }
            // activateParking switches on showProgress, so parking clears both indicators before
            // showing the error.
            12 -> {
                initialized<ParkingView>(view, "view").showLoading(false)
                initialized<ParkingView>(view, "view").showProgress(false)
                initialized<ParkingView>(view, "view").showError(strError)
            }
            13 -> {
                initialized<BilletView>(view, "view").showLoading(false)
                initialized<BilletView>(view, "view").showError(strError)
            }
            17 -> {
                initialized<LoginView>(interactor, "view").showLoading(false)
                initialized<LoginView>(interactor, "view").showError(strError)
            }
            18 -> {
                (initialized<TokenView>(view, "view") as TokenActivity).showLoading(false)
                (initialized<TokenView>(view, "view") as TokenActivity).showError(strError)
            }
            else -> {
                initialized<ProblemView>(interactor, "view").showLoading(false)
                initialized<ProblemView>(interactor, "view").showError(strError)
            }
        }
    }

    /**
     * Reads the cached file, decodes it with the serializer and returns the decoded value. It
     * returns the default N0_2.n when the file is missing, unreadable or fails to decode. Each
     * stage passes a v_2 failure through untouched, so the first failure decides the outcome.
     */
    fun readCache(): Y0_2 {
        val fileName = (interactor as y1_2).a()
        // Directory field a, a slash, then the provider's name; for example /data/files and x give
        // /data/files/x.
        val path = (listener as a0).a + "/" + fileName
        var result: t1_2
        try {
            val file = File(path)
            // A missing file is turned into an exception, so it takes the same failure path as a
            // read error.
            if (!file.exists()) {
                throw FileNotFoundException()
            }
            val bytes = file.readBytes()
            result = K1_2(bytes)
        } catch (e: Throwable) {
            // Any Throwable, not only I/O errors, becomes a v_2 failure result here.
            result = v_2(e)
        }
        val defaultValue = N0_2.n
        var value: Any? = defaultValue
        if (result is K1_2) {
            val bytes = result.a as ByteArray
            // The serializer gets the raw bytes and the default value and returns another
            // success-or-failure result.
            result = (view as D6.c_2).y(bytes, defaultValue)
        } else if (result !is v_2) {
            throw NoWhenBranchMatchedException()
        }
        if (result is K1_2) {
            // A success at this point must carry an f1_2, whose a is the decoded value; it is
            // rewrapped so the last stage sees a plain success.
            val parsed = (result.a as f1_2).a
            result = K1_2(parsed)
        } else if (result !is v_2) {
            throw NoWhenBranchMatchedException()
        }
        if (result is K1_2) {
            value = result.a
        } else if (result !is v_2) {
            throw NoWhenBranchMatchedException()
        }
        // After any failure, value is still the default, so this cast requires N0_2.n to be a Y0_2
        // as well.
        val cached = value as Y0_2
        // Background task; a failure to schedule it is ignored
        try {
            // Submitted after the value is computed, so the returned value does not depend on this
            // task.
            I_2.a.submit(IndexedRunnable(this, 19))
        } catch (e: Throwable) {
        }
        return cached
    }

    /**
     * Only types 5 and 10 get their own view class. Every other type expects a DebitView, so
     * attaching another kind of view there throws ClassCastException.
     */
    fun attachView(view: Any) {
        when (type) {
            5 -> this.view = view as RateView
            10 -> this.view = view as ImeiView
            else -> this.view = view as DebitView
        }
    }

    /**
     * Rejects the URL unless its last path segment is empty. The error message ties this
     * to the URL ending in /.
     */
    fun baseUrl(baseUrl: String?) {
        // A null URL throws NullPointerException with this message before parsing, and a malformed
        // one makes HttpUrl.get throw IllegalArgumentException.
        Objects.requireNonNull(baseUrl, "baseUrl == null")
        val url = HttpUrl.get(baseUrl!!)
        val segments = url.pathSegments()
        if ("" != segments[segments.size - 1]) {
            throw IllegalArgumentException("baseUrl must end in /: $url")
        }
        listener = url
    }

    /**
     * Assembles Retrofit from the slots: listener is the base URL, context an optional call
     * factory, view the caller's converter factories and interactor the caller's call-adapter
     * factories. Caller factories come before the platform defaults, and Retrofit consults
     * factories in list order, so a caller factory wins over a default for the same type.
     */
    fun build(): Retrofit {
        // The cast to HttpUrl? means a value of another class here throws ClassCastException
        // rather than this message.
        if ((listener as HttpUrl?) == null) {
            throw IllegalStateException("Base URL required.")
        }
        // With no call factory in context, a new OkHttpClient is used.
        val customFactory = context as Call.Factory?
        val callFactory: Call.Factory = customFactory ?: OkHttpClient.Builder().build()
        val callbackExecutor = L_2.a
        val platform = L_2.c
        // Copied into a new list, so adding the defaults next leaves the caller's list unchanged.
        val adapterFactories = interactor as ArrayList<Any?>
        val callAdapters = ArrayList<Any?>(adapterFactories)
        val defaultCallAdapters = platform.a(callbackExecutor)
        callAdapters.addAll(defaultCallAdapters)
        val defaultConverters = platform.b()
        val size = defaultConverters.size
        val converters = view as ArrayList<Any?>
        // Exact size: one built-in converter, the caller's converters and the defaults. For
        // example, 2 caller converters and 1 default give a capacity of 4.
        val capacity = converters.size + 1 + size
        val converterFactories = ArrayList<Any?>(capacity)
        // This converter goes in first, ahead of every caller converter.
        converterFactories.add(G9.c_2(0))
        converterFactories.addAll(converters)
        converterFactories.addAll(defaultConverters)
        val url = listener as HttpUrl
        // Both lists are new copies, so later changes to view or interactor do not reach the built
        // instance, and the wrappers block changes made through it.
        val unmodifiableConverters = Collections.unmodifiableList(converterFactories)
        val unmodifiableAdapters = Collections.unmodifiableList(callAdapters)
        defaultCallAdapters.size
        return I.d_2(callFactory, url, unmodifiableConverters, unmodifiableAdapters)
    }

    /**
     * Collects the name of every missing value into one message instead of failing on the first.
     * Example: with context and interactor null the message is "Missing required properties:
     * rolloutVariant templateVersion".
     */
    fun buildAssignment(): X_2 {
        var missing: String
        // Each cast also checks the slot's class. A slot holding something else, such as a default
        // list from the one-argument constructor, throws ClassCastException before any message is
        // built.
        if ((context as y0_2?) == null) {
            missing = " rolloutVariant"
        } else {
            missing = ""
        }
        if ((listener as String?) == null) {
            missing = missing + " parameterKey"
        }
        if ((view as String?) == null) {
            missing = KotlinHelpers.concat(missing, " parameterValue")
        }
        if ((interactor as Long?) == null) {
            missing = KotlinHelpers.concat(missing, " templateVersion")
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return X_2(context as y0_2, listener as String, view as String, interactor as Long)
    }

    /**
     * Resolves the providers on every call, in the order executor, event store, scheduler, guard,
     * and builds a new n4.l_2 from them. A provider returning the wrong class fails its cast here.
     */
    override fun get(): Any {
        val executor = (context as Provider<*>).get() as Executor
        val eventStore = (listener as Provider<*>).get() as o4.d_2
        val scheduler = (view as Provider<*>).get() as n4.c_2
        val guard = (interactor as Provider<*>).get() as p4.c_2
        return n4.l_2(executor, eventStore, scheduler, guard)
    }

    /**
     * Only checks that the slot is set; the interactor is not returned.
     */
    fun checkRateInteractor() {
        initialized<RateInteractor>(interactor, "interactor")
    }

    fun checkLoginInteractor() {
        initialized<LoginInteractor>(context, "loginInteractor")
    }

    /**
     * Stores the IMEI in listener and reads it back for the call, so listener holds the last IMEI
     * registered. The observer is not added to any container here; the caller receives it and is
     * left to dispose of it.
     */
    fun registerImei(imei: String): ImeiObserver {
        listener = imei
        val ctx = initialized<Context>(context, "context")
        // The first and third arguments are fixed. Unlike the other requests, no parameter map,
        // defaults or checksum are built.
        val observable = ApiClient(ctx).getRetrofit().create(ImeiService::class.java)
            .register("99", listener as String, "API_SECRET_PLACEHOLDER")
            .subscribeOn(Schedulers.io())
        val observer = ImeiObserver(this)
        observable.subscribe(observer)
        return observer
    }

    /**
     * Returns true when the request is held and false when the caller should send it. Trace for
     * key K: the first request finds no K, stores K with null and returns false. A second finds K
     * with null, creates [req2] and returns true. A third extends that to [req2, req3].
     */
    @Synchronized
    fun addToWaitingRequests(request: p3.n_2<*>): Boolean {
        val cacheKey = request.cacheKey
        val waitingRequests = context as HashMap<String, MutableList<p3.n_2<*>>?>
        if (waitingRequests.containsKey(cacheKey)) {
            var waiting = waitingRequests[cacheKey]
            if (waiting == null) {
                waiting = ArrayList()
            }
            // The marker labels the request as held. It is not sent now; o resends it later or q
            // answers it.
            request.addMarker("waiting-for-response")
            waiting.add(request)
            waitingRequests[cacheKey] = waiting
            if (p3.y_2.a) {
                p3.y_2.b("Request for cacheKey=%s is in flight, putting on hold.", cacheKey)
            }
            return true
        }
        // A null value marks the key as in flight with nobody waiting, so the next request for the
        // key is held.
        waitingRequests[cacheKey] = null
        // This presenter becomes the request's completion listener, so o or q runs when the
        // network call finishes.
        request.setNetworkRequestCompleteListener(this)
        if (p3.y_2.a) {
            p3.y_2.b("new request, sending to network %s", cacheKey)
        }
        return false
    }

    fun onDebitResponse(response: Any) {
        initialized<DebitView>(view, "view").showLoading(false)
        initialized<DebitView>(view, "view").showDebit(response as DebitoResponse)
    }

    /**
     * Shows the rate-specific error rather than the generic showError that onError uses.
     */
    fun onRateError(error: ErrorMessage) {
        initialized<RateView>(view, "view").showLoading(false)
        initialized<RateView>(view, "view").showRateError(error)
    }

    /**
     * Called when a request for a key finishes without a usable response. Trace: waiting [req2,
     * req3] resends req2 and leaves [req3] under the key. A null or empty list just removes the
     * key, so the next request for it goes straight to the network.
     */
    @Synchronized
    override fun o(request: p3.n_2<*>) {
        val cacheKey = request.cacheKey
        val waitingRequests = context as HashMap<String, MutableList<p3.n_2<*>>?>
        val waiting = waitingRequests.remove(cacheKey)
        if (waiting != null && !waiting.isEmpty()) {
            if (p3.y_2.a) {
                p3.y_2.d("%d waiting requests for cacheKey=%s; resend to network", waiting.size, cacheKey)
            }
            // The rest are put back under the key, so the key stays in flight even when the
            // remaining list is empty.
            val next = waiting.removeAt(0)
            waitingRequests[cacheKey] = waiting
            next.setNetworkRequestCompleteListener(this)
            // Without a cache dispatcher or a queue, the chosen request leaves the waiting list
            // without being queued.
            if ((view as p3.c_2?) != null) {
                val queue = interactor as BlockingQueue<p3.n_2<*>>?
                if (queue != null) {
                    try {
                        queue.put(next)
                    } catch (e: InterruptedException) {
                        // The thread's interrupt flag is restored after logging, so callers
                        // further up can still see the interruption.
                        p3.y_2.c("Couldn't add request to queue. %s", e.toString())
                        Thread.currentThread().interrupt()
                        (view as p3.c_2).b()
                    }
                }
            }
        }
    }

    /**
     * The cast means any MessageView other than MessageActivity fails here with
     * ClassCastException.
     */
    fun onMessageError(error: ErrorMessage) {
        initialized<MessageView>(view, "view")
        val messageView = initialized<MessageView>(view, "view")
        (messageView as MessageActivity).showError(error)
    }

    /**
     * If the response has an entry whose e is not earlier than the current time, every request
     * waiting on the same key gets this same response through the delivery in listener. Otherwise
     * o runs. Example: e in the future with two waiters delivers twice and removes the key.
     */
    override fun q(request: p3.n_2<*>, response: p3.r_2<*>) {
        val entry = response.b
        if (entry != null) {
            val currentTimeMillis = System.currentTimeMillis()
            if (entry.e >= currentTimeMillis) {
                val cacheKey = request.cacheKey
                // Only the map removal is locked and delivery runs outside the lock. A request
                // arriving in between finds no key and goes to the network.
                val waiting = synchronized(this) {
                    (context as HashMap<String, MutableList<p3.n_2<*>>?>).remove(cacheKey)
                }
                if (waiting != null) {
                    if (p3.y_2.a) {
                        p3.y_2.d("Releasing %d waiting requests for cacheKey=%s.", waiting.size, cacheKey)
                    }
                    for (waitingRequest in waiting) {
                        (listener as k0_2).s(waitingRequest, response, null)
                    }
                }
                // Returning here skips o, so no waiting request is resent once all of them have
                // been answered.
                return
            }
        }
        o(request)
    }

    fun onLoginResponse(response: LoginResponse) {
        initialized<LoginView>(interactor, "view").showLoading(false)
        initialized<LoginView>(interactor, "view").showLoginResponse(response)
    }

    fun onVehicleResponse(vehicleResponse: VehicleResponse) {
        initialized<VehicleView>(view, "view").showLoading(false)
        initialized<VehicleView>(view, "view").showVehicles(vehicleResponse)
    }

    /**
     * Updates the map fragment and its pager. In non-bike use (vehicleEnum not BIKE and none of
     * the bike-related flavours) it redraws car markers and passes the list to the pager
     * unchanged. In bike use it hides the legend and builds the pager list from bikes, open
     * tickets and default vehicles, depending on the flavour.
     */
    fun showVehicles(response: ArrayList<Vehicle>, vehicleEnum: VehicleEnum) {
        var collection: Collection<Any> = response
        val fragment = initialized<MapsView>(listener, "view") as MapsFragment
        // Stored before the early return below, so the fragment keeps the new list even when it is
        // not attached.
        fragment.vehicles = response
        // Lite mode skips map setup and vehicle-type selection but still goes on to markers and
        // the pager.
        if (!Flavors.isLiteMode()) {
            fragment.setupMap()
            fragment.setVehicleType(vehicleEnum)
        }
        val list: ArrayList<Any>
        if (vehicleEnum != VehicleEnum.BIKE && !Flavors.isBikeSharing() && !Flavors.isBikeFallback()
            && !Flavors.isBikeRental() && !Flavors.isStationBike() && !Flavors.isStationPark()
            && !Flavors.isBikeTickets() && !Flavors.isBikeOnly()
        ) {
            if (vehicleEnum != VehicleEnum.BIKE) {
                // Flips the flag rather than setting it, so two calls in a row bring back the
                // previous value.
                fragment.showingMarkers = !fragment.showingMarkers
                val map = fragment.googleMap
                if (map != null) {
                    map.M(fragment)
                }
            }
            if (fragment.showPos) {
                fragment.loadLayer(MapLayer.POS)
                fragment.updateFab(fragment.showPos, fragment.binding!!.fabPos)
            }
            if (fragment.showAgents) {
                fragment.loadLayer(MapLayer.AGENTE)
                fragment.updateFab(fragment.showAgents, fragment.binding!!.fabAgente)
            }
            if (fragment.showParkingMeters) {
                fragment.loadLayer(MapLayer.PARQUIMETRO)
                fragment.updateFab(fragment.showParkingMeters, fragment.binding!!.fabParquimetro)
            }
            if (fragment.showSensors) {
                fragment.loadLayer(MapLayer.SENSOR)
                fragment.updateFab(fragment.showSensors, fragment.binding!!.fabSensor)
            }
            // A detached fragment stops here, and its pager keeps its old items.
            if (!fragment.isAdded) {
                return
            }
            val vehicles = fragment.vehicles
            if (fragment.googleMap != null) {
                for (marker in fragment.markers.values) {
                    marker.f()
                }
                val languages = fragment.getPreferences().getScreenLanguages()
                val iterator = vehicles.iterator()
                while (iterator.hasNext()) {
                    val vehicle = iterator.next()
                    val usage = vehicle.usage
                    // Only vehicles with an active usage get a marker, and type B vehicles never
                    // get one on this path.
                    if (usage != null && vehicle.usage != null && usage.isActive) {
                        if (vehicle.type != "B") {
                            val icon: Int
                            // Status 5 selects the irregular icon set. It also fills the
                            // irregularity banner from the IRREGULARITY_NOTICE language entry, or
                            // with empty text when there is no such entry.
                            if (usage.status == 5) {
                                if (languages != null) {
                                    var notice: ScreenLanguages? = null
                                    for (item in languages) {
                                        if (item.key == "IRREGULARITY_NOTICE") {
                                            notice = item
                                            break
                                        }
                                    }
                                    fragment.binding!!.irregularityTitle.text = notice?.title ?: ""
                                    fragment.binding!!.irregularityMessage.text = notice?.text ?: ""
                                }
                                // Type M gets the M icon and type D the D icon. Every other type,
                                // C included, gets the C icon, because the C test amounts to type
                                // != D. Example: type X with status 1 gets marker_vehicle_c.
                                if (vehicle.type == "M") {
                                    icon = R.drawable.marker_vehicle_m_irregular
                                } else {
                                    if (vehicle.type == "C" || vehicle.type != "D") {
                                        fragment.addVehicleMarker(vehicle, R.drawable.marker_vehicle_c_irregular)
                                        continue
                                    }
                                    icon = R.drawable.marker_vehicle_d_irregular
                                }
                            } else if (vehicle.type == "M") {
                                icon = R.drawable.marker_vehicle_m
                            } else {
                                if (vehicle.type == "C" || vehicle.type != "D") {
                                    fragment.addVehicleMarker(vehicle, R.drawable.marker_vehicle_c)
                                    continue
                                }
                                icon = R.drawable.marker_vehicle_d
                            }
                            fragment.addVehicleMarker(vehicle, icon)
                        }
                    }
                }
            }
            // The pager receives every vehicle passed in, including those without an active usage
            // or marker.
            list = ArrayList()
            list.addAll(collection)
        } else {
            // Bike use reaches this branch when vehicleEnum is BIKE or any bike-related flavour is
            // active.
            fragment.setLegendVisible(false)
            fragment.binding!!.legendLayout.visibility = View.GONE
            fragment.showingMarkers = !fragment.showingMarkers
            if (fragment.showBikes) {
                fragment.loadLayer(MapLayer.BIKE)
            }
            if (fragment.showStations) {
                fragment.loadLayer(MapLayer.STATIONS)
            }
            list = ArrayList()
            // The fallback flavour uses the first non-empty source: bikes, else unused tickets,
            // else default vehicles; addAll returning false on an empty source drives this chain.
            // Example: no bikes and tickets [used, unused] give [unused], while null tickets give
            // an empty list.
            if (Flavors.isBikeFallback()) {
                val bikes = response.filter { it.type == "B" }
                if (!list.addAll(bikes)) {
                    val tickets = fragment.getPreferences().getTickets()
                    if (tickets != null) {
                        // used != true keeps tickets whose used flag is false or null.
                        val openTickets = tickets.filter { it.used != true }
                        if (!list.addAll(openTickets)) {
                            collection = listOf(MapDefaults.getDefaultVehicles()).flatten()
                            list.addAll(collection)
                        }
                    }
                }
            } else if (!Flavors.isBikeSharing() && !Flavors.isBikeTickets() && !Flavors.isBikeRental()
                && !Flavors.isBikeOnly()
            ) {
                // Station flavours put nothing in the pager and switch the fragment to STATION;
                // the other flavours here show the full list as cars.
                if (Flavors.isStationOnly() || Flavors.isStationRegion() || Flavors.isStationMetro()
                    || Flavors.isStationNetwork() || Flavors.isStationBike() || Flavors.isStationPark()
                    || Flavors.isStationGrid() || Flavors.isStationLite()
                ) {
                    fragment.vehicleType = VehicleEnum.STATION
                } else {
                    fragment.vehicleType = VehicleEnum.CAR
                    list.addAll(collection)
                }
            } else {
                // The remaining bike flavours join all three sources: bikes, then unused tickets,
                // then the default vehicles.
                val bikes = response.filter { it.type == "B" }
                list.addAll(bikes)
                val tickets = fragment.getPreferences().getTickets()
                if (tickets != null) {
                    val openTickets = tickets.filter { it.used != true }
                    list.addAll(openTickets)
                }
                collection = MapDefaults.getDefaultVehicles()
                list.addAll(collection)
            }
        }
        // The list can mix Vehicle and ticket objects, which is why it is typed ArrayList<Any>.
        fragment.pagerAdapter.setItems(list)
    }

    /**
     * Saves the server data to preferences even when the fragment is detached. If the fragment is
     * attached, it then redraws through the fragment's presenter with filterVehicles, which ends
     * in showVehicles.
     */
    fun onVehiclesLoaded(response: VehicleResponse) {
        val fragment = initialized<MapsView>(listener, "view") as MapsFragment
        val data = response.data
        if (data != null) {
            fragment.getPreferences().setTickets(data.tickets)
            val preferences = fragment.getPreferences()
            val vehicles = data.vehicles
            // A null vehicle list is saved as an empty list rather than null.
            preferences.setVehicles(vehicles ?: ArrayList())
            // No call is made when mapPlot is null.
            data.mapPlot?.let { preferences.setMapPlot(it) }
        }
        if (fragment.isAdded) {
            fragment.binding!!.loadingLayout.visibility = View.GONE
            val tickets = fragment.getPreferences().getTickets()
            // Without stored tickets filterVehicles is skipped, so nothing is redrawn, but
            // onVehiclesUpdated and the action message still run.
            if (tickets != null) {
                fragment.presenter.filterVehicles(fragment.vehicleType, tickets, fragment.getPreferences())
            }
            fragment.onVehiclesUpdated()
            data?.actionMessage?.let { fragment.showActionMessage(it) }
        }
    }

    /**
     * Switches on the progress indicator; onError for type 12 clears it together with the loader.
     */
    fun activateParking(request: ActivateParkingRequest) {
        initialized<ParkingView>(view, "view").showProgress(true)
        initialized<ParkingInteractor>(interactor, "interactor")
        val ctx = initialized<Context>(context, "context")
        val ref = Ref.ObjectRef<ErrorMessage>()
        ref.element = ErrorMessages.defaultError()
        val service = ApiClient(ctx).getRetrofit().create(ParkingService::class.java)
        val params = HashMap<String, String>()
        RequestParams.addDefaults("ws10", params)
        KotlinHelpers.putChecksum(params, request.body, params, "checksum")
        val observable = service.activateParking(params).subscribeOn(Schedulers.io())
        val observer = ActivateParkingObserver(this, ref)
        observable.subscribe(observer)
        (listener as DisposableContainer).add(observer)
    }

    /**
     * ws12 in the login layout; passes a plain ErrorMessage and the Context.
     */
    fun registerUser(request: RegisterRequest) {
        initialized<LoginView>(interactor, "view").showLoading(true)
        checkLoginInteractor()
        val ctx = initialized<Context>(listener, "context")
        val message = ErrorMessages.defaultError()
        val service = ApiClient(ctx).getRetrofit().create(LoginService::class.java)
        val params = HashMap<String, String>()
        RequestParams.addDefaults("ws12", params)
        KotlinHelpers.putChecksum(params, request.body, params, "checksum")
        val observable = service.registerUser(params).subscribeOn(Schedulers.io())
        val observer = RegisterObserver(this, message, ctx)
        observable.subscribe(observer)
        (view as DisposableContainer).add(observer)
    }

    /**
     * ws5; unlike deleteVehicle, this passes a Ref and the Context to the observer.
     */
    fun registerVehicle(request: RegisterVehicleRequest) {
        initialized<VehicleView>(view, "view").showLoading(true)
        initialized<VehicleInteractor>(interactor, "vehicleInteractor")
        val ctx = initialized<Context>(context, "context")
        val ref = Ref.ObjectRef<ErrorMessage>()
        ref.element = ErrorMessages.defaultError()
        val service = ApiClient(ctx).getRetrofit().create(VehicleService::class.java)
        val params = HashMap<String, String>()
        RequestParams.addDefaults("ws5", params)
        KotlinHelpers.putChecksum(params, request.body, params, "checksum")
        val observable = service.registerVehicle(params).subscribeOn(Schedulers.io())
        val observer = RegisterVehicleObserver(this, ref, ctx)
        observable.subscribe(observer)
        (listener as DisposableContainer).add(observer)
    }

    /**
     * ws75 with the progress indicator, like rate and confirmRate.
     */
    fun rateSummary(request: RateSummaryRequest) {
        initialized<RateView>(view, "view").showProgress(true)
        checkRateInteractor()
        val ctx = initialized<Context>(context, "context")
        val ref = Ref.ObjectRef<ErrorMessage>()
        ref.element = ErrorMessages.defaultError()
        val service = ApiClient(ctx).getRetrofit().create(RateService::class.java)
        val params = HashMap<String, String>()
        RequestParams.addDefaults("ws75", params)
        KotlinHelpers.putChecksum(params, request.body, params, "checksum")
        val observable = service.rateSummary(params).subscribeOn(Schedulers.io())
        val observer = RateSummaryObserver(this, ref, ctx)
        observable.subscribe(observer)
        (listener as DisposableContainer).add(observer)
    }

    /**
     * No view check and no indicator. Only the interactor and the Context must be set, so this can
     * run without an attached view.
     */
    fun checkParking(request: ParkingRequest) {
        initialized<ParkingInteractor>(interactor, "interactor")
        val ctx = initialized<Context>(context, "context")
        val ref = Ref.ObjectRef<ErrorMessage>()
        ref.element = ErrorMessages.defaultError()
        val service = ApiClient(ctx).getRetrofit().create(ParkingService::class.java)
        val params = HashMap<String, String>()
        RequestParams.addDefaults("ws20", params)
        KotlinHelpers.putChecksum(params, request.body, params, "checksum")
        val observable = service.checkParking(params).subscribeOn(Schedulers.io())
        val observer = ParkingCheckObserver(this, ref)
        observable.subscribe(observer)
        (listener as DisposableContainer).add(observer)
    }

    // Same failure as reading an uninitialized lateinit property
    private inline fun <reified T> initialized(value: Any?, name: String): T {
        // Only null is checked here. The reified cast then throws ClassCastException for a value
        // of another class, such as a default list.
        if (value == null) {
            throw UninitializedPropertyAccessException("lateinit property $name has not been initialized")
        }
        return value as T
    }

    companion object {

        /**
         * Set once by getInstance; nothing in this class clears it.
         */
        @JvmField
        var instance: MainPresenter? = null
        @JvmField
        var instanceCount = 0
        const val DEFAULT_TYPE = 0

        /**
         * Synchronized on the companion, so two threads cannot both create the presenter. After
         * the first call the arguments are ignored and the first instance is returned.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context, service: Service): MainPresenter {
            if (instance == null) {
                // Type 0 falls into the else branches: session maps to view, and onSuccess and
                // onError treat it as the problem-report layout.
                val presenter = MainPresenter(0, false)
                // The helpers get the application context, so the singleton does not keep the
                // caller's Context, such as an Activity, reachable.
                val contextApp = context.applicationContext
                presenter.context = AppSessionHelper(contextApp, service)
                presenter.listener = BikeStationHelper(contextApp, service)
                presenter.view = ViewStateHelper(contextApp, service)
                presenter.interactor = TokenHelper(contextApp, service)
                instance = presenter
            }
            return instance as MainPresenter
        }
    }
}
