/*
 * Gathers many unrelated roles into one class, with four untyped slots (first to fourth) whose
 * meaning depends on the kind that each constructor sets. Screen presenters (kinds 1, 3, 10 to 15,
 * 17, 18 and 20) start a network call from a load or request method: the method shows loading on
 * the view, builds a service, subscribes an observer that is given this instance, and keeps that
 * observer in a disposable bag. Afterwards, onSuccess, onError and the station callbacks update
 * the view. Other kinds hold an evaluator scope chain (8), a dependency sorter (4), a serial task
 * queue (7), an actor mailbox (16), an analytics wait latch (6), emoji metadata (19) and an
 * analytics sender (21). Most methods cast slots to the types their kind expects, so a call on the
 * wrong kind throws.
 */
package app.presenter

import actor.ActorMessage
import actor.CompletionHandler
import actor.ConsumeLoop
import actor.MessageConsumer
import actor.UndeliveredHandler
import address.AddressObserver
import address.AddressView
import addressapi.AddressRequest
import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import apiclient.CallbackWrapper
import apiclient.ClientCallback
import binder.Handle
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.response.BuyCreditResponse
import br.com.renvavex.plataformamobc.data.models.response.LoginInfoResponse
import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationPurchaseHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import br.com.renvavex.plataformamobc.data.models.response.UserResponse
import br.com.renvavex.plataformamobc.ui.activities.address.ProfileAddressActivity
import br.com.renvavex.plataformamobc.ui.activities.buycredits.ConfirmBuyCreditsActivity
import br.com.renvavex.plataformamobc.ui.activities.elderly.ElderlyActivity
import br.com.renvavex.plataformamobc.ui.activities.selfie.CombateAFraudeActivity
import buycredits.BuyCreditsInteractor
import buycredits.BuyCreditsObserver
import channels.ClosedResult
import channels.FailedResult
import channels.MessageChannel
import client.ApiClient
import collections.SimpleMap
import com.combateafraude.documentdetector.DocumentDetectorActivity
import com.combateafraude.documentdetector.controller.server.model.parameter.analytics.EventParam
import com.combateafraude.documentdetector.controller.server.model.parameter.analytics.event.EventOtherInfo
import com.combateafraude.documentdetector.controller.utils.a_2
import com.combateafraude.documentdetector.input.ProxySettings
import com.google.android.gms.internal.measurement.f_2
import com.google.android.gms.internal.measurement.i_2
import com.google.android.gms.internal.measurement.o_2
import common.ArgsHolder
import common.RunnableTask
import completion.CompletionCallback
import continuation.TaskHandler
import core.DefaultError
import core.ServiceParams
import coroutines.CoroutineBuilders
import coroutines.JobImpl
import coroutines.Scope
import coroutines.WorkJob
import crash.ProcessDetails
import crash.TaskUtils
import crashevents.EventLogger
import crashevents.EventReceiver
import crashlog.CrashLogger
import creditapi.BuyCreditsRequest
import creditapi.BuyCreditsService
import creditapi.RouteRequest
import detectorapi.AnalyticsApi
import detectorapi.AnalyticsConfig
import detectorconfig.SdkConfig
import detectorevents.EventType
import detectorserver.ServerInterface
import disposables.DisposableBag
import elderly.ElderlyInteractor
import elderly.ElderlyObserver
import elderlyapi.AddressService
import elderlyapi.ElderlyRequest
import elderlyapi.ElderlyService
import emoji.EmojiMetadata
import emoji.EmojiNode
import failures.ChannelClosedException
import flatbuffer.MetadataList
import fraudapi.FraudCheckRequest
import fraudapi.FraudCheckService
import fraudapi.FraudValidationRequest
import fraudapi.FraudValidationService
import handlers.AddressInteractor
import handlers.CallbackAdapter
import history.HistoryByDateObserver
import history.HistoryInteractor
import history.HistoryInteractorImpl
import history.HistoryObserver
import history.HistoryPageObserver
import history.HistoryRangeObserver
import app.history.HistoryView
import history.PurchaseHistoryObserver
import historyapi.HistoryByDateRequest
import historyapi.HistoryPageRequest
import historyapi.HistoryRangeRequest
import historyapi.HistoryRequest
import historyapi.HistoryService
import historyapi.PurchaseHistoryRequest
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import listeners.ResponseListener
import outline.Outlines
import pools.ObjectPool
import preferences.AppPreferenceHelper
import profile.ProfileView
import queues.ChannelFactory
import remote.ListenerHolder
import remote.RemoteCall
import route.RouteInteractor
import route.RouteObserver
import route.RouteView
import routeapi.RouteService
import app.task.TaskRunnable
import schedulers.SchedulerHolder
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity as LoginScreen
import script.Evaluator
import services.ServiceClient
import services.ServiceRequest
import selfie.FraudCheckObserver
import selfie.FraudValidationObserver
import sources.StationSource
import station.StationDetailsObserver
import station.StationInfoObserver
import station.StationInteractor
import station.StationView
import station.StationsObserver
import stationapi.StationDetailsRequest
import stationapi.StationService
import stationapi.StationsRequest
import strings.StringCipher
import support.Delegate
import tasks.PendingTask
import tasks.TaskSource
import trip.TripInteractor
import trip.TripObserver
import trip.TripView
import tripapi.TripRequest
import tripapi.TripService
import views.PaymentResultView
import user.LoginInteractor
import user.LoginObserver
import user.ProfileAddressObserver
import user.UserInteractor
import userapi.LoginInfoRequest
import userapi.LoginRequest
import userapi.UserService

// One class serving several roles; [kind] selects the role of each instance.
class ApiPresenter : ResponseListener, RemoteCall, EventLogger, EventReceiver {

    /**
     * Holds the instance that the static analytics sender reads; sendAnalyticsEvent does nothing
     * at all while this is null.
     */
    companion object {
        @JvmField
        var instance: ApiPresenter? = null

        /**
         * Sends one analytics event through the held instance, read with its kind 21 layout: third
         * is the Context for the preferences, fourth is the AnalyticsApi, and first is the
         * identifier put into the event.
         */
        @JvmStatic
        fun sendAnalyticsEvent(
            type: EventType,
            otherInfo: EventOtherInfo,
        ) {
            val current = instance
            if (current != null) {
                SdkConfig.level
                // The preferences file name is produced by StringCipher at run time rather than
                // written here.
                val preferencesName = StringCipher.decode(-204482584556766L, StringCipher.table)
                val trackingId = (current.third as Context).getSharedPreferences(
                    preferencesName,
                    Context.MODE_PRIVATE,
                ).getString("tracking_id", null)

                // Without a stored tracking_id, nothing is sent from this call. The event is
                // handed to TaskRunnable code 25 on a fresh thread, so the caller does not wait
                // for that work.
                if (trackingId == null) {
                    Thread(TaskRunnable(25, type, otherInfo)).start()
                } else {
                    val params = EventParam(
                        current.first as String?,
                        type,
                        otherInfo
                    )
                    // sendEvent may return null, and then the safe call skips enqueue and nothing
                    // is queued. Otherwise the returned call is enqueued with CallbackAdapter(9)
                    // as its callback.
                    current.let { presenter ->
                        (presenter.fourth as AnalyticsApi).sendEvent(trackingId, params)
                            ?.enqueue(CallbackAdapter(9))
                    }
                }
            }
        }
    }

    /**
     * Slot one. Its meaning depends on kind: for example the parent scope for kind 8, the executor
     * for kind 7, the identifier for kind 21, and the bag or interactor for presenters.
     */
    @JvmField
    var first: Any? = null

    /**
     * Slot two, for example the evaluator for kind 8, the edge map for kind 4, the task-chain tail
     * for kind 7 and the message consumer for kind 16.
     */
    @JvmField
    var second: Any? = null

    /**
     * Slot three, for example the variable map for kind 8, the lock object for kinds 6 and 7, the
     * channel for kind 16 and the application context for kind 21.
     */
    @JvmField
    var third: Any? = null

    /**
     * Slot four, for example the protected-name map for kind 8, the pending latch for kind 6, the
     * message counter for kind 16 and the AnalyticsApi for kind 21.
     */
    @JvmField
    var fourth: Any? = null

    /**
     * Fixed at construction. onSuccess, onError, attachView and the slot accessors branch on it,
     * while the other methods simply assume the right kind.
     */
    @JvmField
    val kind: Int

    // The names InteractorModule uses: the slot holding this kind's bag (session, alternateSession)
    // or its interactor, per the layouts [first..fourth]: 3, 10 [bag, view, ctx, interactor];
    // 11, 12, 13, 20 [ctx, bag, view, interactor]; 1 [interactor, view, ctx, bag];
    // 15 [interactor, ctx, bag, view]; 17 [interactor, bag, view, ctx]; 18 [interactor, view, bag, ctx].
    private fun slot(index: Int) = when (index) { 0 -> first; 1 -> second; 2 -> third; else -> fourth }
    private fun setSlot(index: Int, value: Any?) {
        // Any index other than 0, 1 and 2 writes fourth, matching slot, which reads fourth for
        // every other index.
        when (index) { 0 -> first = value; 1 -> second = value; 2 -> third = value; else -> fourth = value }
    }
    /**
     * For example, kind 15 maps its bag to third, so assigning session on a kind 15 presenter
     * replaces the bag in third, not in second.
     */
    private val bagSlot get() = when (kind) { 3, 10 -> 0; 1 -> 3; 15, 18 -> 2; else -> 1 }
    private val interactorSlot get() = when (kind) { 1, 15, 17, 18 -> 0; else -> 3 }
    /**
     * The slot is chosen again on every access, so the same property reaches different slots on
     * presenters of different kinds.
     */
    var session: Any? get() = slot(bagSlot); set(value) = setSlot(bagSlot, value)
    /**
     * A plain alias of session: it reads and writes the same slot.
     */
    var alternateSession: Any? get() = session; set(value) { session = value }
    /**
     * For kinds 1, 15, 17 and 18 this is first; for every other kind it is fourth, including kinds
     * with no interactor in the layouts.
     */
    var interactor: Any? get() = slot(interactorSlot); set(value) = setSlot(interactorSlot, value)
    /**
     * Kind 15 keeps its view last, in fourth. Kinds not listed, such as 11, 12, 13, 17 and 20,
     * find their view in third.
     */
    private val viewSlot get() = when (kind) { 1, 3, 10, 18 -> 1; 15 -> 3; else -> 2 }
    /**
     * Kinds 3, 10 and 1 fall to the else branch and read the context from third, as their load
     * methods do.
     */
    private val contextSlot get() = when (kind) { 11, 12, 13, 20 -> 0; 15 -> 1; 17, 18 -> 3; else -> 2 }
    /**
     * Another alias of session, so setting subscriptions replaces the bag slot for this kind.
     */
    var subscriptions: Any? get() = session; set(value) { session = value }
    // The chat's chain: the interactor the presenter hands on to, kept in first (the parent slot of kind 8's scopes).
    var next: Any? get() = first; set(value) { first = value }
    /**
     * endRequest reads the view through this. If a kind's layout and this mapping disagree, its
     * view gets no call or the wrong object is checked.
     */
    var view: Any? get() = slot(viewSlot); set(value) = setSlot(viewSlot, value)
    /**
     * endRequest casts this to Context when saving responses, so the slot it picks must hold one
     * for any kind that reaches those saves.
     */
    var context: Any? get() = slot(contextSlot); set(value) = setSlot(contextSlot, value)

    /**
     * Kind 21 analytics sender. It keeps the identifier, the enabled flag, the application context
     * rather than the activity, and the AnalyticsApi proxy in that slot order.
     */
    constructor(activity: DocumentDetectorActivity, identifier: String?, enabled: Boolean?, settings: ProxySettings?) {
        kind = 21
        this.first = identifier
        this.second = enabled
        val applicationContext: Context = activity.applicationContext
        this.third = applicationContext
        // The Delegate is built from the AnalyticsApi interface, an AnalyticsConfig, 30, the proxy
        // settings and the activity. Its target must be both a ServerInterface and an
        // AnalyticsApi, or one of the two casts throws.
        val server = Delegate(
            AnalyticsApi::class.java,
            AnalyticsConfig(),
            30,
            settings,
            activity,
            null
        ).target as ServerInterface
        this.fourth = server as AnalyticsApi
    }

    /**
     * Kind 4 dependency sorter. visitDependencies reads its edge lists from the SimpleMap in
     * second; the pool, list and set fill the other slots.
     */
    constructor() {
        kind = 4
        this.first = ObjectPool(10)
        this.second = SimpleMap()
        this.third = ArrayList<Any?>()
        this.fourth = HashSet<Any?>()
    }

    /**
     * Leaves all four slots null, so callers fill them through the fields or properties before any
     * method that casts them.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Evaluates the entries of items one by one in this scope and returns the last result. With no
     * entries it returns o_2.c0 unchanged.
     */
    fun evaluateAll(items: f_2): o_2 {
        var result: o_2 = o_2.c0
        val iterator = items.s()
        while (iterator.hasNext()) {
            // The iterator yields Int keys, and each key picks the element that is evaluated next.
            val item: o_2 = items.l(iterator.next() as Int)
            result = (this.second as Evaluator).evaluate(this, item)
            // Stops at the first result that is an i_2 and returns it, so later entries are not
            // evaluated.
            if (result is i_2) {
                break
            }
        }
        return result
    }

    /**
     * Single-node form of evaluateAll. It passes this scope with the node to the Evaluator in
     * second.
     */
    fun evaluate(node: o_2): o_2 {
        return (this.second as Evaluator).evaluate(this, node)
    }

    /**
     * Kind 6. first is the Delegate that logEvent forwards to, second is the TimeUnit for its wait
     * of 500, and third is a fresh lock object.
     */
    constructor(logger: Delegate?, timeUnit: TimeUnit?) {
        kind = 6
        third = Any()
        first = logger
        second = timeUnit
    }

    constructor(typeface: Typeface, metadataList: MetadataList) {
        kind = 19
        this.fourth = typeface
        this.first = metadataList
        // third is the EmojiNode, sized 1024 at construction, that each entry is put into below.
        // second gets its char buffer once the entry count is known.
        this.third = EmojiNode(1024)
        // Length of the metadata vector, read twice as in the flatbuffer accessor.
        val listOffset = metadataList.offset(6)
        // charCount and size below are read the same way from the same vector, so they are equal,
        // and an absent vector (offset 0) gives 0 for both.
        val charCount: Int
        if (listOffset != 0) {
            val vectorStart = listOffset + metadataList.position
            val vectorPosition = metadataList.buffer.getInt(vectorStart) + vectorStart
            charCount = metadataList.buffer.getInt(vectorPosition)
        } else {
            charCount = 0
        }
        // Reserves two chars per entry, so every codepoint has room for a surrogate pair: 3
        // entries give a 6-char array.
        this.second = CharArray(charCount * 2)
        val sizeOffset = metadataList.offset(6)
        val size: Int
        if (sizeOffset != 0) {
            val vectorStart = sizeOffset + metadataList.position
            val vectorPosition = metadataList.buffer.getInt(vectorStart) + vectorStart
            size = metadataList.buffer.getInt(vectorPosition)
        } else {
            size = 0
        }
        for (index in 0 until size) {
            // EmojiMetadata is built from this instance and the index, so the slots filled above
            // must be set before the loop runs.
            val metadata = EmojiMetadata(this, index)
            val item = metadata.item()
            val idOffset = item.offset(4)
            // An entry with no field at offset 4 gives codepoint 0.
            val codepoint = if (idOffset != 0) item.buffer.getInt(idOffset + item.position) else 0
            // Character.toChars writes one char for a BMP codepoint and two for a supplementary
            // one. For example, 0x1F600 at index 3 fills chars 6 and 7, while 0x263A fills only
            // char 6. An invalid codepoint throws IllegalArgumentException.
            Character.toChars(codepoint, this.second as CharArray, index * 2)
            a_2.i("invalid metadata codepoint length", metadata.codepointsLength() > 0)
            // end is the last codepoint position: an entry of two codepoints gives 1, so put
            // receives the range 0 to 1.
            val end = metadata.codepointsLength() - 1
            (this.third as EmojiNode).put(metadata, 0, end)
        }
    }

    /**
     * Looks a name up in this scope and then in each parent through first, so the nearest
     * definition shadows outer ones. A key stored with a null value still counts as found.
     */
    fun lookupVariable(variableName: String?): o_2? {
        var scope: ApiPresenter? = this
        do {
            if ((scope!!.third as HashMap<*, *>).containsKey(variableName)) {
                return (scope.third as HashMap<*, *>).get(variableName) as o_2?
            }

            scope = scope.first as ApiPresenter?
        } while (scope != null)

        // Reached only when no scope in the chain has the name, so callers should check
        // isVariableDefined first when absence is expected.
        throw IllegalArgumentException("$variableName is not defined")
    }

    /**
     * Kind 7 serial queue. second is the tail of the task chain, third is the lock, fourth is a
     * ThreadLocal and first is the executor that runs each continuation.
     */
    constructor(executor: Executor) {
        kind = 7
        second = TaskUtils.forResult(null)
        third = Any()
        fourth = ThreadLocal<Any?>()
        first = executor
        // Submits RunnableTask(this, 18) before the constructor returns, so the executor must
        // accept work at the moment the queue is built.
        executor.execute(RunnableTask(this, 18))
    }

    /**
     * Writes only into this scope, shadowing any parent binding of the same name. A null value
     * removes the local binding, and a name listed in fourth is left untouched.
     */
    fun defineVariable(variableName: String?, value: o_2?) {
        if (!(fourth as HashMap<*, *>).containsKey(variableName)) {
            if (value == null) {
                (third as HashMap<String?, o_2?>).remove(variableName)
            } else {
                (third as HashMap<String?, o_2?>).put(variableName, value)
            }
        }
    }

    /**
     * Same walk as lookupVariable, but answers with a boolean instead of throwing.
     */
    fun isVariableDefined(variableName: String?): Boolean {
        var scope: ApiPresenter? = this
        do {
            if ((scope!!.third as HashMap<*, *>).containsKey(variableName)) {
                return true
            }

            scope = scope.first as ApiPresenter?
        } while (scope != null)

        return false
    }

    /**
     * Updates the nearest scope that already defines the name. When no scope defines it, the
     * binding is created in this scope.
     */
    fun assignVariable(variableName: String?, value: o_2?) {
        var scope: ApiPresenter = this

        do {
            if ((scope.third as HashMap<*, *>).containsKey(variableName)) {
                break
            }

            val parent: ApiPresenter? = scope.first as ApiPresenter?
            if (parent == null || !parent.isVariableDefined(variableName)) {
                break
            }

            scope = parent
        } while (true)

        // Names listed in that scope's fourth map are protected: neither assignment nor removal
        // touches them.
        if (!(scope.fourth as HashMap<*, *>).containsKey(variableName)) {
            if (value == null) {
                (scope.third as HashMap<String?, o_2?>).remove(variableName)
            } else {
                (scope.third as HashMap<String?, o_2?>).put(variableName, value)
            }
        }
    }

    /**
     * Depth-first topological sort. Each node is appended to sorted only after all of its
     * dependencies, and visited holds only the nodes on the current path.
     */
    fun visitDependencies(
        node: Any?,
        sorted: ArrayList<Any?>,
        visited: HashSet<Any?>,
    ) {
        // A finished node is skipped. In a diamond A→B, A→C, B→D, C→D, node D is added once and
        // the result is D, B, C, A.
        if (sorted.contains(node)) {
            return
        }

        // A node still on the current path means the graph loops back: for A→B→A, visiting B
        // reaches A again and throws.
        if (visited.contains(node)) {
            throw RuntimeException("This graph contains cyclic dependencies")
        }

        visited.add(node)
        val edges: ArrayList<Any?>? =
            (second as SimpleMap).getOrDefault(node, null) as ArrayList<Any?>?
        if (edges != null) {
            val size = edges.size
            for (index in 0 until size) {
                this.visitDependencies(edges[index], sorted, visited)
            }
        }

        // Taking the node off the path before appending it lets other branches reach it later
        // without being reported as a cycle.
        visited.remove(node)
        sorted.add(node)
    }

    /**
     * Kind 16 actor mailbox. first is the scope that launches the consumer, second is the
     * per-message consumer, third is the channel and fourth counts messages handed to
     * collectMessage.
     */
    constructor(scope: Scope, onComplete: CompletionCallback, consumeMessage: MessageConsumer) {
        kind = 16
        val onUndeliveredElement = UndeliveredHandler.INSTANCE
        first = scope
        second = consumeMessage
        // Int.MAX_VALUE is passed as the channel capacity, along with the values 6 and null.
        third = ChannelFactory.create(Int.MAX_VALUE, 6, null)
        fourth = AtomicInteger(0)
        // When the scope carries a WorkJob, a CompletionHandler with onComplete and this mailbox
        // is attached to it. Without a job, nothing is registered.
        val job = scope.coroutineContext.get(WorkJob.KEY) as WorkJob?
        if (job != null) {
            (job as JobImpl).invokeOnCompletion(false, true, CompletionHandler(onComplete, this))
        }
    }

    /**
     * Kind 8 variable scope. third maps names to values, fourth lists names that writes must not
     * change, first is the parent scope or null for the root, and second is the evaluator.
     */
    constructor(parent: ApiPresenter?, evaluator: Evaluator?) {
        kind = 8
        this.third = HashMap<Any?, Any?>()
        this.fourth = HashMap<Any?, Any?>()
        first = parent
        second = evaluator
    }

    /**
     * General form used by the presenters, process details and remote calls. The caller supplies
     * each slot in the order that its kind's methods cast them.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    fun collectMessage(message: ActorMessage) {
        // trySend does not suspend; its result type tells closed, failed and delivered apart.
        val result = (third as MessageChannel).trySend(message)
        if (result is ClosedResult) {
            // A closed channel rethrows its close cause, or a ChannelClosedException when the
            // channel was closed without one.
            throw result.cause ?: ChannelClosedException("Channel was closed normally")
        }
        // Any other failed send stops here with IllegalStateException.
        check(result !is FailedResult)
        // Only the call that finds the counter at 0 launches the ConsumeLoop in the stored scope.
        // Later calls just raise the count and rely on the loop already launched.
        if ((fourth as AtomicInteger).getAndIncrement() == 0) {
            CoroutineBuilders.launch(first as Scope, null, 0, ConsumeLoop(this, null), 3)
        }
    }

    /**
     * Appends callable to the serial chain and returns its task to the caller. The lock keeps two
     * callers from reading the same tail and running their work side by side.
     */
    fun runAsync(callable: Callable<*>?): PendingTask {
        synchronized(this.third!!) {
            val result: PendingTask =
                (second as PendingTask).continueWith(first as Executor, Delegate(callable, 25))
            val ignoreResult = TaskHandler(14)
            // The new tail is a continuation of result rather than result itself, so the next call
            // waits for both result and the TaskHandler(14) step.
            second = result.continueWith(first as Executor, ignoreResult)
            return result
        }
    }

    /**
     * Same chaining as runAsync, but attached with continueWithTask instead of continueWith.
     */
    fun runAsyncOrElse(callable: Callable<*>?): PendingTask {
        synchronized(this.third!!) {
            val result: PendingTask =
                (second as PendingTask).continueWithTask(first as Executor, Delegate(callable, 25))
            val ignoreResult = TaskHandler(14)
            second = result.continueWith(first as Executor, ignoreResult)
            return result
        }
    }

    /**
     * The child shares this scope's evaluator and looks up through this scope, but its own
     * definitions stay local.
     */
    fun createChild(): ApiPresenter {
        return ApiPresenter(this, second as Evaluator?)
    }

    /**
     * Needs all four slots to be set. With first and fourth null, it throws "Missing required
     * properties: processName defaultProcess".
     */
    fun buildProcessInfo(): ProcessDetails {
        var missingProperties = ""
        if (first == null) {
            missingProperties += " processName"
        }
        if (second == null) {
            missingProperties += " pid"
        }
        if (third == null) {
            missingProperties += " importance"
        }
        if (fourth == null) {
            missingProperties += " defaultProcess"
        }
        if (missingProperties.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missingProperties")
        }
        // second and third must hold Int and fourth a Boolean, or the casts throw even after the
        // null checks pass.
        return ProcessDetails(
            first as String,
            second as Int,
            third as Int,
            fourth as Boolean)
    }

    /**
     * Delivers a successful response. Kinds 3 and 15 handle it here; every other kind goes to
     * endRequest.
     */
    override fun onSuccess(response: Any) {
        when (kind) {
            3 -> {
                (second as HistoryView).showLoading(false)
                // Kind 3 picks the view method by response type; a response that is neither of the
                // first two must be a StationHistoryResponse, or the cast throws.
                if (response is HistoryResponse) {
                    (second as HistoryView).showHistory(response)
                } else if (response is StationPurchaseHistoryResponse) {
                    (second as HistoryView).showPurchaseHistory(response)
                } else {
                    (second as HistoryView).showStationHistory(response as StationHistoryResponse)
                }
            }
            else -> {
                // Only kind 15 keeps the elderly screen in fourth; the other kinds end on the
                // view in their own slot (as in onError), keeping the user their answer carries.
                if (kind != 15) return endRequest(response)
                (fourth as ElderlyActivity).showLoading(false)
                val activity = fourth as ElderlyActivity
                val creditResponse = response as BuyCreditResponse
                val data = creditResponse.data
                if (data != null) {
                    val user: User? = data.user
                    if (user != null) {
                        activity.userStorage().saveUser(user)
                    }
                }
                // The result is set and the screen finished even when the response carries no
                // data or user.
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
        }
    }

    /**
     * Saves the data a response carries, then clears loading on the view. The first matching type
     * in the when list decides the single call that is made.
     */
    private fun endRequest(response: Any) {
        (response as? BuyCreditResponse)?.data?.user?.let { AppPreferenceHelper(context as Context).saveUser(it) }
        (response as? LoginInfoResponse)?.let { AppPreferenceHelper(context as Context).setLoginInfo(it) }
        // A view of a type not listed, such as a StationView, gets no call, so its loading state
        // is left as it was.
        when (val screen = view) {
            is CombateAFraudeActivity -> screen.showLoading(false)
            is ConfirmBuyCreditsActivity -> screen.showLoading(false)
            is PaymentResultView -> screen.showPayment(response as UserResponse)
            is AddressView -> screen.showLoading(false)
            is LoginScreen -> screen.showLoading(false)
            is ProfileAddressActivity -> screen.showLoading(false)
            is TripView -> screen.showLoading(false)
        }
    }

    /**
     * Clears loading and shows the error on the view slot of each kind. Kinds not listed,
     * including 20, go to the TripView in third.
     */
    override fun onError(error: ErrorMessage) {
        when (kind) {
            1 -> {
                (second as CombateAFraudeActivity).showLoading(false)
                (second as CombateAFraudeActivity).showError(error)
            }
            3 -> {
                (second as HistoryView).showLoading(false)
                (second as HistoryView).showError(error)
            }
            10 -> {
                (second as StationView).showLoading(false)
                (second as StationView).showError(error)
            }
            11 -> {
                (third as ConfirmBuyCreditsActivity).showLoading(false)
                (third as ConfirmBuyCreditsActivity).showError(error)
            }
            12 -> {
                (third as AddressView).showLoading(false)
                (third as AddressView).showError(error)
            }
            13 -> {
                // Only the view's presence is checked here.
                third as RouteView
                third as RouteView
            }
            14 -> {
                // Only the view's presence is checked here.
                fourth as ProfileView
                fourth as ProfileView
            }
            15 -> {
                (fourth as ElderlyActivity).showLoading(false)
                (fourth as ElderlyActivity).showError(error)
            }
            17 -> {
                (third as LoginScreen).showLoading(false)
                (third as LoginScreen).showError(error)
            }
            18 -> {
                (second as ProfileAddressActivity).showLoading(false)
                (second as ProfileAddressActivity).showError(error)
            }
            else -> {
                (third as TripView).showLoading(false)
                (third as TripView).showError(error)
            }
        }
    }

    /**
     * Kind 3 stores a HistoryView in second and kind 12 stores an AddressView in third. Every
     * other kind stores the view in third and needs it to be a TripView.
     */
    fun attachView(view: Any?) {
        when (kind) {
            3 -> {
                second = view as HistoryView
            }
            12 -> {
                third = view as AddressView
            }
            else -> {
                third = view as TripView
            }
        }
    }

    /**
     * Valid for kind 3, whose interactor sits in fourth. The load methods below cast the result
     * further to HistoryInteractorImpl.
     */
    fun getHistoryInteractor(): HistoryInteractor {
        return fourth as HistoryInteractor
    }

    /**
     * Kind 10 callback: clears loading and shows the station. The response must be a
     * StationResponse.
     */
    fun onStationLoaded(response: Any) {
        (second as StationView).showLoading(false)
        (second as StationView).showStation(response as StationResponse)
    }

    /**
     * Kind 10 callback for a failed station request; it uses showStationError rather than the
     * showError that onError uses.
     */
    fun onStationError(error: ErrorMessage) {
        (second as StationView).showLoading(false)
        (second as StationView).showStationError(error)
    }

    /**
     * Kind 12: starts the address request instead of handling a loaded result. The view is in
     * third, the context in first and the bag in second.
     */
    fun onAddressLoaded(request: AddressRequest) {
        (third as AddressView).showLoading(true)
        fourth as AddressInteractor

        val context = first as Context
        val errorMessage = DefaultError.create()

        // As in each network method below, the service is created from ApiClient for this context
        // on every call. The params carry a service id and the Outlines checksum of the body, and
        // the call is subscribed on SchedulerHolder.IO and passed through observeOnMain.
        val addressApi = ApiClient(context).retrofit().create(AddressService::class.java)
        val params = HashMap<String, String>()
        ServiceParams.putService("ws43", params)
        Outlines.putChecksum(params, request.body, params, "checksum")
        val source = Outlines.observeOnMain(addressApi.fetch(params).subscribeOn(SchedulerHolder.IO), "observeOn(...)")
        val observer = AddressObserver(this, errorMessage, context)
        // Subscribing comes before adding to the bag, so the bag holds every request this
        // presenter has started until it is cleared.
        source.subscribeWith(observer)
        (second as DisposableBag).add(observer)
    }

    /**
     * Kind 1 fraud validation. The view is in second, the context in third and the bag in fourth,
     * unlike the kind 12 layout above.
     */
    fun requestCombateAFraude(request: FraudValidationRequest) {
        (second as CombateAFraudeActivity).showLoading(true)
        first as TaskHandler

        val context = third as Context
        val errorMessage = DefaultError.create()

        val fraudApi = ApiClient(context).retrofit().create(FraudValidationService::class.java)
        val params = HashMap<String, String>()
        ServiceParams.putService("ws68", params)
        Outlines.putChecksum(params, request.body, params, "checksum")
        val source = Outlines.observeOnMain(fraudApi.validate(params).subscribeOn(SchedulerHolder.IO), "observeOn(...)")
        val observer = FraudValidationObserver(this, errorMessage, context)
        source.subscribeWith(observer)
        (fourth as DisposableBag).add(observer)
    }

    /**
     * Same kind 1 layout and flow as requestCombateAFraude, using the check service and a
     * FraudCheckObserver.
     */
    fun requestFraudCheck(request: FraudCheckRequest) {
        (second as CombateAFraudeActivity).showLoading(true)
        first as TaskHandler

        val context = third as Context
        val errorMessage = DefaultError.create()

        val fraudApi = ApiClient(context).retrofit().create(FraudCheckService::class.java)
        val params = HashMap<String, String>()
        ServiceParams.putService("ws65", params)
        Outlines.putChecksum(params, request.body, params, "checksum")
        val source = Outlines.observeOnMain(fraudApi.check(params).subscribeOn(SchedulerHolder.IO), "observeOn(...)")
        val observer = FraudCheckObserver(this, errorMessage, context)
        source.subscribeWith(observer)
        (fourth as DisposableBag).add(observer)
    }

    /**
     * Kind 20 trip request. The view is in third, the context in first and the bag in second.
     */
    fun loadTripInfo(request: TripRequest) {
        (third as TripView).showLoading(true)
        fourth as TripInteractor

        val context = first as Context
        // The error sits in a mutable Ref shared with the observer, and it starts as
        // DefaultError.create().
        val errorRef = Ref.ObjectRef<ErrorMessage>()
        errorRef.element = DefaultError.create()

        val tripApi = ApiClient(context).retrofit().create(TripService::class.java)
        val params = HashMap<String, String>()
        ServiceParams.putService("ws66", params)
        Outlines.putChecksum(params, request.body, params, "checksum")
        val source = Outlines.observeOnMain(tripApi.fetch(params).subscribeOn(SchedulerHolder.IO), "observeOn(...)")
        val observer = TripObserver(this, errorRef, context)
        source.subscribeWith(observer)
        (second as DisposableBag).add(observer)
    }

    /**
     * Kind 13 route request. Unlike the other request methods, it does not show loading on a view
     * first.
     */
    fun requestRoute(request: RouteRequest) {
        fourth as RouteInteractor

        val context = first as Context
        val errorRef = Ref.ObjectRef<ErrorMessage>()
        errorRef.element = DefaultError.create()

        val routeApi = ApiClient(context).retrofit().create(RouteService::class.java)
        val params = HashMap<String, String>()
        ServiceParams.putService("ws73", params)
        Outlines.putChecksum(params, request.body, params, "checksum")
        val source = Outlines.observeOnMain(routeApi.fetch(params).subscribeOn(SchedulerHolder.IO), "observeOn(...)")
        val observer = RouteObserver(this, errorRef, context)
        source.subscribeWith(observer)
        (second as DisposableBag).add(observer)
    }

    /**
     * Kind 11 purchase. BuyCreditsObserver receives the presenter and the error holder but no
     * context.
     */
    fun buyPass(request: BuyCreditsRequest) {
        (third as ConfirmBuyCreditsActivity).showLoading(true)
        fourth as BuyCreditsInteractor

        val context: Context = first as Context
        val errorRef = Ref.ObjectRef<ErrorMessage>()
        errorRef.element = DefaultError.create()

        val passApi = ApiClient(context).retrofit().create(BuyCreditsService::class.java)
        val params = HashMap<String, String>()
        ServiceParams.putService("ws11", params)
        Outlines.putChecksum(params, request.body, params, "checksum")
        val source = Outlines.observeOnMain(passApi.buy(params).subscribeOn(SchedulerHolder.IO), "observeOn(...)")
        val observer = BuyCreditsObserver(this, errorRef)
        source.subscribeWith(observer)
        (second as DisposableBag).add(observer)
    }

    /**
     * Kind 15. The view is in fourth, the interactor in first, the context in second and the bag
     * in third.
     */
    fun loadElderlyInfo(request: ElderlyRequest) {
        (fourth as ElderlyActivity).showLoading(true)
        first as ElderlyInteractor

        val context: Context = second as Context
        val errorRef = Ref.ObjectRef<ErrorMessage>()
        errorRef.element = DefaultError.create()

        val elderlyApi = ApiClient(context).retrofit().create(ElderlyService::class.java)
        val params = HashMap<String, String>()
        ServiceParams.putService("ws23", params)
        Outlines.putChecksum(params, request.body, params, "checksum")
        val source = Outlines.observeOnMain(elderlyApi.submit(params).subscribeOn(SchedulerHolder.IO), "observeOn(...)")
        val observer = ElderlyObserver(this, errorRef)
        source.subscribeWith(observer)
        (third as DisposableBag).add(observer)
    }

    /**
     * Kind 6. Forwards the bundle under the lock and then blocks for up to 500 units of second,
     * waiting for onEvent to see "_ae". The lock lets only one latch be pending at a time.
     */
    override fun logEvent(bundle: Bundle?) {
        synchronized(this.third!!) {
            val logger = CrashLogger.DEFAULT
            logger.debug("Logging event _ae to Firebase Analytics with params $bundle")
            // The latch is installed before forwarding, so a callback that arrives during the
            // logEvent call still finds it and counts down.
            this.fourth = CountDownLatch(1)
            (first as Delegate).logEvent(bundle)
            logger.debug("Awaiting app exception callback from Analytics...")

            try {
                // A timeout is only logged, and the method goes on as if the callback had arrived.
                if ((this.fourth as CountDownLatch).await(500, second as TimeUnit)) {
                    logger.debug("App exception callback received from Analytics listener.")
                } else {
                    logger.warn("Timeout exceeded while awaiting app exception callback from Analytics listener.", null)
                }
            } catch (e: InterruptedException) {
                Log.e(
                    "FirebaseCrashlytics",
                    "Interrupted while awaiting app exception callback from Analytics listener.",
                    null
                )
            }

            // Clearing the latch makes later onEvent calls return early until the next logEvent.
            this.fourth = null
        }
    }

    override fun onEvent(name: String?, bundle: Bundle?) {
        // Events arriving while no logEvent is waiting find fourth null and are ignored; only
        // "_ae" releases the wait.
        val latch: CountDownLatch = (fourth as CountDownLatch?) ?: return
        if ("_ae" == name) {
            latch.countDown()
        }
    }

    /**
     * Kind 3 history request. The view is in second, the context in third, the interactor in
     * fourth and the bag in first.
     */
    fun loadHistory(historyRequest: HistoryRequest) {
        (second as HistoryView).showLoading(true)

        val interactor: HistoryInteractor = getHistoryInteractor()
        val context: Context = third as Context
        val historyInteractor: HistoryInteractorImpl = interactor as HistoryInteractorImpl
        val errorRef = Ref.ObjectRef<ErrorMessage>()
        errorRef.element = DefaultError.create()

        val historyApi = ApiClient(context).retrofit().create(HistoryService::class.java)
        val params = HashMap<String, String>()
        ServiceParams.putService("ws35", params)
        Outlines.putChecksum(params, historyRequest.body, params, "checksum")
        val source = Outlines.observeOnMain(historyApi.history(params).subscribeOn(SchedulerHolder.IO), "observeOn(...)")
        val observer = HistoryObserver(this, historyInteractor, context, errorRef)
        source.subscribeWith(observer)
        (first as DisposableBag).add(observer)
    }

    /**
     * Binds a remote call: first, second and third become the callback, handle and listener holder
     * of an ArgsHolder. The CallbackWrapper pairs it with the task source, and fourth is the
     * request that the client executes.
     */
    override fun accept(client: Any?, source: Any?) {
        val serviceClient = client as ServiceClient
        val taskSource = source as TaskSource?
        val callback = first as ClientCallback?
        val handle = second as Handle?
        val holder = third as ListenerHolder?
        val args = ArgsHolder(callback, handle, holder, 12, false)
        val wrapper = CallbackWrapper(taskSource, args)
        serviceClient.execute(fourth as ServiceRequest?, holder, wrapper)
    }

    /**
     * Same kind 3 flow as loadHistory, using service id ws7, historyByDate and a
     * HistoryByDateObserver.
     */
    fun loadHistoryByDate(historyRequest: HistoryByDateRequest) {
        (second as HistoryView).showLoading(true)

        val interactor: HistoryInteractor = getHistoryInteractor()
        val context: Context = third as Context
        val historyInteractor: HistoryInteractorImpl = interactor as HistoryInteractorImpl
        val errorRef = Ref.ObjectRef<ErrorMessage>()
        errorRef.element = DefaultError.create()

        val historyApi = ApiClient(context).retrofit().create(HistoryService::class.java)
        val params = HashMap<String, String>()
        ServiceParams.putService("ws7", params)
        Outlines.putChecksum(params, historyRequest.body, params, "checksum")
        val source = Outlines.observeOnMain(historyApi.historyByDate(params).subscribeOn(SchedulerHolder.IO), "observeOn(...)")
        val observer = HistoryByDateObserver(this, historyInteractor, context, errorRef)
        source.subscribeWith(observer)
        (first as DisposableBag).add(observer)
    }

    /**
     * Same kind 3 flow, using service id ws34, historyRange and a HistoryRangeObserver.
     */
    fun loadHistoryRange(historyRequest: HistoryRangeRequest) {
        (second as HistoryView).showLoading(true)

        val interactor: HistoryInteractor = getHistoryInteractor()
        val context: Context = third as Context
        val historyInteractor: HistoryInteractorImpl = interactor as HistoryInteractorImpl
        val errorRef = Ref.ObjectRef<ErrorMessage>()
        errorRef.element = DefaultError.create()

        val historyApi = ApiClient(context).retrofit().create(HistoryService::class.java)
        val params = HashMap<String, String>()
        ServiceParams.putService("ws34", params)
        Outlines.putChecksum(params, historyRequest.body, params, "checksum")
        val source = Outlines.observeOnMain(historyApi.historyRange(params).subscribeOn(SchedulerHolder.IO), "observeOn(...)")
        val observer = HistoryRangeObserver(this, historyInteractor, context, errorRef)
        source.subscribeWith(observer)
        (first as DisposableBag).add(observer)
    }

    /**
     * Same kind 3 flow, using service id ws33, historyPage and a HistoryPageObserver.
     */
    fun loadHistoryPage(historyRequest: HistoryPageRequest) {
        (second as HistoryView).showLoading(true)

        val interactor: HistoryInteractor = getHistoryInteractor()
        val context: Context = third as Context
        val historyInteractor: HistoryInteractorImpl = interactor as HistoryInteractorImpl
        val errorRef = Ref.ObjectRef<ErrorMessage>()
        errorRef.element = DefaultError.create()

        val historyApi = ApiClient(context).retrofit().create(HistoryService::class.java)
        val params = HashMap<String, String>()
        ServiceParams.putService("ws33", params)
        Outlines.putChecksum(params, historyRequest.body, params, "checksum")
        val source = Outlines.observeOnMain(historyApi.historyPage(params).subscribeOn(SchedulerHolder.IO), "observeOn(...)")
        val observer = HistoryPageObserver(this, historyInteractor, context, errorRef)
        source.subscribeWith(observer)
        (first as DisposableBag).add(observer)
    }

    /**
     * Kind 10 station list. The view is in second, the context in third and the bag in first.
     */
    fun loadStations(request: StationsRequest) {
        (second as StationView).showLoading(true)
        fourth as StationInteractor

        val context: Context = third as Context
        val errorRef = Ref.ObjectRef<ErrorMessage>()
        errorRef.element = DefaultError.create()

        val stationsApi = ApiClient(context).retrofit().create(StationService::class.java)
        val params = HashMap<String, String>()
        ServiceParams.putService("ws41", params)
        Outlines.putChecksum(params, request.body, params, "checksum")
        val source = Outlines.observeOnMain(stationsApi.stations(params).subscribeOn(SchedulerHolder.IO), "observeOn(...)")
        val observer = StationsObserver(this, errorRef, context)
        source.subscribeWith(observer)
        (first as DisposableBag).add(observer)
    }

    /**
     * Builds the request with StationSource.observeStation rather than ApiClient, so no params or
     * checksum are set here.
     */
    fun loadStationDetails(request: StationDetailsRequest) {
        (second as StationView).showLoading(true)
        fourth as StationInteractor

        val context: Context = third as Context
        val errorRef = Ref.ObjectRef<ErrorMessage>()
        errorRef.element = DefaultError.create()

        val source = StationSource.observeStation(context, request)
        val observer = StationDetailsObserver(this, errorRef, context)
        source.subscribeWith(observer)
        (first as DisposableBag).add(observer)
    }

    /**
     * Same source as loadStationDetails; only the observer differs, StationInfoObserver instead of
     * StationDetailsObserver.
     */
    fun loadStationInfo(request: StationDetailsRequest) {
        (second as StationView).showLoading(true)
        fourth as StationInteractor

        val context: Context = third as Context
        val errorRef = Ref.ObjectRef<ErrorMessage>()
        errorRef.element = DefaultError.create()

        val source = StationSource.observeStation(context, request)
        val observer = StationInfoObserver(this, errorRef, context)
        source.subscribeWith(observer)
        (first as DisposableBag).add(observer)
    }

    /**
     * Uses the same service id as loadHistory and differs from it only in purchaseHistory and the
     * PurchaseHistoryObserver.
     */
    fun loadPurchaseHistory(request: PurchaseHistoryRequest) {
        (second as HistoryView).showLoading(true)

        val interactor: HistoryInteractor = getHistoryInteractor()
        val context: Context = third as Context
        val historyInteractor: HistoryInteractorImpl = interactor as HistoryInteractorImpl
        val errorRef = Ref.ObjectRef<ErrorMessage>()
        errorRef.element = DefaultError.create()

        val historyApi = ApiClient(context).retrofit().create(HistoryService::class.java)
        val params = HashMap<String, String>()
        ServiceParams.putService("ws35", params)
        Outlines.putChecksum(params, request.body, params, "checksum")
        val source = Outlines.observeOnMain(historyApi.purchaseHistory(params).subscribeOn(SchedulerHolder.IO), "observeOn(...)")
        val observer = PurchaseHistoryObserver(this, historyInteractor, context, errorRef)
        source.subscribeWith(observer)
        (first as DisposableBag).add(observer)
    }

    /**
     * Kind 17 login info. The view is in third, the interactor in first, the context in fourth and
     * the bag in second.
     */
    fun loadLoginInfo(request: LoginInfoRequest) {
        (third as LoginScreen).showLoading(true)
        first as LoginInteractor

        val context: Context = fourth as Context
        val errorRef = Ref.ObjectRef<ErrorMessage>()
        errorRef.element = DefaultError.create()

        val loginApi = ApiClient(context).retrofit().create(UserService::class.java)
        val params = HashMap<String, String>()
        ServiceParams.putService("ws51", params)
        Outlines.putChecksum(params, request.body, params, "checksum")
        val source = Outlines.observeOnMain(loginApi.loginInfo(params).subscribeOn(SchedulerHolder.IO), "observeOn(...)")
        val observer = LoginObserver(this, errorRef, context)
        source.subscribeWith(observer)
        (second as DisposableBag).add(observer)
    }

    /**
     * Kind 18. The view is in second, the interactor in first, the context in fourth and the bag
     * in third, and the result goes to a ProfileAddressObserver.
     */
    fun loginUser(request: LoginRequest) {
        (second as ProfileAddressActivity).showLoading(true)
        first as UserInteractor

        val context: Context = fourth as Context
        val errorRef = Ref.ObjectRef<ErrorMessage>()
        errorRef.element = DefaultError.create()

        val loginApi = ApiClient(context).retrofit().create(UserService::class.java)
        val params = HashMap<String, String>()
        ServiceParams.putService("ws49", params)
        Outlines.putChecksum(params, request.body, params, "checksum")
        val source = Outlines.observeOnMain(loginApi.login(params).subscribeOn(SchedulerHolder.IO), "observeOn(...)")
        val observer = ProfileAddressObserver(this, errorRef, context)
        source.subscribeWith(observer)
        (third as DisposableBag).add(observer)
    }
}
