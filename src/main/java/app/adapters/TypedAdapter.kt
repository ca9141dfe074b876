/*
 * Wraps many unrelated single-method callbacks in one class. Each instance holds one object in
 * target, and the constructor sets kind to record which role it plays. Constructors pair with the
 * methods that read target: the bitmap constructor feeds getBitmap, convertImageToTensor and
 * clone. The ContentInfo constructor feeds n, u, b, p and toString. The (context, uri) constructor
 * opens the provider client that queryProvider reads and close releases. The interface methods
 * cast target without checking kind, so calling one on an instance built for another role throws
 * ClassCastException.
 */
package app.adapters

import imagecache.ClientSettings
import imagecache.MemoryCache

import httpclient.ClientBuilder
import httpclient.HttpClient
import httpclient.HttpRequest
import httpclient.RequestContext

import httputil.Durations

import connection.ConnectionCallback
import connection.ConnectionFailureListener
import connection.ConnectionHandle
import connection.ConnectionState
import connection.PendingTask
import connection.PendingResultHandler as ResultHandler
import connection.TaskState

import outcome.ConnectionOutcome

import remote.ParcelableData
import remote.RemoteClient
import remote.Unwrapper

import rest.Builder
import rest.CallFactory
import rest.CancellableFuture
import rest.ErrorResponse
import rest.HttpResponse
import rest.ResponseAdapter
import rest.ResponseBodyType
import rest.ResponseCallback
import rest.RestCall

import android.app.ActivityManager
import android.content.ClipData
import android.content.ContentProviderClient
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.CancellationSignal
import android.os.NetworkOnMainThreadException
import android.os.Parcel
import android.os.Parcelable
import android.os.RemoteException
import android.util.Log
import android.view.ContentInfo
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.coordinatorlayout.widget.k
import androidx.coordinatorlayout.widget.n
import androidx.coordinatorlayout.widget.o
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyBikesActivity
import br.com.renvavex.plataformamobc.ui.activities.selfie.CombateAFraudeActivity

import com.combateafraude.documentdetector.DocumentDetectorActivity
import com.combateafraude.documentdetector.input.DocumentDetector
import com.combateafraude.documentdetector.input.ProxySettings
import com.google.android.gms.location.LocationResult
import com.google.android.gms.tasks.Task
import com.ncorti.slidetoact.SlideToActView

import app.analytics.Mode
import app.analytics.ModeFactory

import app.ui.helpers.NetworkUtils

import analyticsconnector.EventConnectorImpl
import api.DocumentApi
import apiclient.ApiOperation
import binder.BinderProxy
import binder.ParcelHelper
import callbacks.CompletionCallback
import checks.Checks
import compare.Equality
import continuations.ResumableContinuation
import converters.JsonConverterFactory
import crash.AnalyticsEventReceiver
import dialogs.BaseActivity
import encoded.EncodedStrings
import fontprovider.ProviderQuery
import futures.FutureCompleter
import futures.FutureResolver
import imaging.ImageSource
import interceptors.DefaultInterceptor
import interceptors.DetectorInterceptor
import layout.ChildLayoutParams
import location.LocationReceiver
import app.presenter2.MainPresenter
import fraudapi.FraudCheckRequest as DocumentRequest
import service.ServiceClient
import service.ServiceProxy
import slider.SlideCompleteListener
import tasks.CompletionSource
import tasks.TaskContinuation
import tensors.TensorData

import java.lang.reflect.Type
import java.net.InetSocketAddress
import java.net.Proxy
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayList
import java.util.Arrays
import java.util.Optional
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

import kotlin.KotlinNullPointerException
import kotlin.Result
import kotlin.coroutines.Continuation

/**
 * Every listed interface is implemented at once, but only the ones matching the constructor used
 * are meaningful; kind never changes after construction and is read only by onSlideComplete, clone
 * and toString.
 */
class TypedAdapter private constructor(@JvmField val kind: Int) : FutureResolver, ImageSource,
    SlideCompleteListener, Unwrapper, ResultHandler, ResponseAdapter, ResponseCallback, CallFactory,
    ConnectionCallback, ConnectionFailureListener, OnApplyWindowInsetsListener, AnalyticsEventReceiver,
    androidx.core.view.c_2, TaskContinuation, ProviderQuery {

    /**
     * The single wrapped object; each method casts it to the type it needs, so it must hold what
     * the matching constructor stored.
     */
    @JvmField
    var target: Any? = null

    companion object {
        /**
         * Read only when the kind-11 constructor picks its base URL, so changing it affects
         * adapters built afterwards, not existing ones.
         */
        @JvmField
        var defaultVersion: Int = 1

        @JvmStatic
        fun ofText(text: String?): TypedAdapter {
            // Only a string of exactly one character is mapped through ModeFactory; null, empty or
            // longer text all give Mode.UNINITIALIZED.
            val mode = if (!text.isNullOrEmpty() && text.length <= 1) {
                ModeFactory.fromChar(text[0])
            } else {
                Mode.UNINITIALIZED
            }
            return TypedAdapter(mode, 29)
        }
    }

    constructor() : this(kind = 12)

    constructor(target: Any?, kind: Int) : this(kind) {
        this.target = target
    }

    constructor(operation: ApiOperation?, handle: ConnectionHandle?) : this(kind = 5) {
        target = operation
    }

    // Checks if the Task contains a PendingTask and if it is completed
    override fun hasPendingResult(): Boolean {
        // Returns false both when there is no pending task and when one exists but is not yet
        // done.
        val pendingTask: PendingTask? = (target as TaskState).pendingTask
        return pendingTask != null && pendingTask.isDone()
    }

    // Handles user drag-to-confirm action on slide-to-act view
    override fun onSlideComplete(view: SlideToActView) {
        // Kind 1 sends the document check from the selfie activity; any other kind treats target
        // as the purchase confirmation sheet.
        when (kind) {
            1 -> {
                CombateAFraudeActivity.defaultCode
                val combateAFraudeActivity = target as CombateAFraudeActivity
                val user: User? = combateAFraudeActivity.appPreferenceHelper.getUser()
                // With no stored user the document field is sent as an empty string.
                val cpf = user?.document ?: ""

                // The activity's own field is overwritten, which is harmless on repeat slides
                // because the replacement contains no "&".
                combateAFraudeActivity.placeholderText =
                    combateAFraudeActivity.placeholderText.replace("&", "@@@")
                // If there is no detector result or first entry, calling toString on null makes
                // document1 the text "null", not an empty string.
                val document1 = combateAFraudeActivity.detectorResult?.a()?.get(0)?.a()
                    .toString().replace("&", "@@@")

                var document2 = ""
                combateAFraudeActivity.detectorResult?.a()?.let {
                    // A second document is sent only when the result has exactly two entries;
                    // otherwise document2 stays empty.
                    if (it.size == 2) document2 = it[1]?.a().toString().replace("&", "@@@")
                }

                // Falls back to the login when the stored email is the empty string, so the
                // request always carries some identifier.
                val email = if (combateAFraudeActivity.appPreferenceHelper.getEmail() == "") {
                    combateAFraudeActivity.appPreferenceHelper.getLogin()
                } else {
                    combateAFraudeActivity.appPreferenceHelper.getEmail()
                }

                val request = DocumentRequest(
                    email, cpf, combateAFraudeActivity.placeholderText, document1, document2
                )
                // Any exception from the connectivity check or the presenter call is logged and
                // shown as a generic error instead of escaping the slide callback.
                try {
                    if (NetworkUtils.isOnline(combateAFraudeActivity)) {
                        combateAFraudeActivity.presenter.requestFraudCheck(request)
                    } else {
                        combateAFraudeActivity.showError(NetworkUtils.noConnectionError(combateAFraudeActivity))
                    }
                } catch (e: Exception) {
                    Log.e("Plataforma", "Error: ", e)
                    combateAFraudeActivity.showError(NetworkUtils.unexpectedError(combateAFraudeActivity))
                }
            }
            else -> {
                // The sheet is hidden before the purchase is confirmed, so a null or differently
                // typed listener throws only after the sheet has already closed.
                val sheet = target as BaseActivity
                sheet.hide()
                val activity = sheet.listener!! as ConfirmNewBuyBikesActivity
                activity.confirmPurchase()
            }
        }
    }

    // Initializes the memory cache based on memory class of the device.
    constructor(context: Context) : this(kind = 3) {
        ClientSettings.keyBuilder
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Use 1/7th of the available memory for this memory cache.
        val memoryClass = if ((context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP) != 0) {
            // Apps that set the large-heap flag size the cache from largeMemoryClass instead.
            activityManager.largeMemoryClass
        } else {
            activityManager.memoryClass
        }
        // The value is in megabytes and is multiplied as Long to avoid Int overflow; e.g. 256
        // gives 268435456 / 7 = 38347922 bytes.
        val size = (1024 * 1024 * memoryClass.toLong() / 7).toInt()
        target = MemoryCache(size)
    }

    /**
     * Returns the wrapped ContentInfo; meaningful only for kind-23 instances.
     */
    override fun p(): ContentInfo {
        return target as ContentInfo
    }

    /**
     * A null bitmap or any config other than ARGB_8888 fails here, so getBitmap and
     * convertImageToTensor can rely on ARGB pixels.
     */
    constructor(bitmap: Bitmap?) : this(kind = 2) {
        Checks.requireNotNull(bitmap, "Cannot load null bitmap.")
        Checks.requireArgument(
            "Only supports loading ARGB_8888 bitmaps.",
            bitmap!!.config == Bitmap.Config.ARGB_8888
        )
        target = bitmap
    }

    /**
     * Reads every pixel, drops alpha and writes red, green and blue in turn into a flat array in
     * height, width, channel order. It then loads that array into a dynamic tensor as floats or
     * bytes, depending on the tensor's data type.
     */
    override fun convertImageToTensor(dataType: org.tensorflow.lite.a_2): TensorData {
        val tensor = TensorData.createDynamic(dataType)

        val bitmap = getBitmap()
        val w = bitmap.width
        val h = bitmap.height
        val pixelCount = w * h

        val pixels = IntArray(pixelCount)
        // Height comes first, so row-major pixel order matches the tensor layout directly.
        val shape = intArrayOf(h, w, 3)  // shape = [h, w, 3]

        // Stride w with offset 0 fills pixels row by row, index y * w + x.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)

        // Ordinal 0 is FLOAT32, ordinal 2 is UINT8
        when (tensor.dataType.ordinal) {
            0 -> {
                val floatArray = FloatArray(3 * pixelCount)
                var j = 0

                for (i in 0 until pixelCount) {
                    val color = pixels[i]
                    // Alpha in the top byte is dropped; e.g. color 0xFF102030 gives 16, 32 and 48.
                    floatArray[j++] = (color shr 16 and 255).toFloat()
                    floatArray[j++] = (color shr 8 and 255).toFloat()
                    floatArray[j++] = (color and 255).toFloat()
                }

                // Channel values go in as 0 to 255, without any scaling.
                tensor.loadArray(floatArray, shape)
            }

            2 -> {
                val byteArray = ByteArray(3 * pixelCount)
                var j = 0

                for (i in 0 until pixelCount) {
                    val color = pixels[i]
                    byteArray[j++] = (color shr 16 and 255).toByte()
                    byteArray[j++] = (color shr 8 and 255).toByte()
                    byteArray[j++] = (color and 255).toByte()
                }

                // The byte path fills the tensor's buffer fields directly rather than going
                // through loadArray.
                val buffer = ByteBuffer.wrap(byteArray)
                buffer.order(ByteOrder.nativeOrder())

                var valid = true
                for (index in shape.indices) {
                    if (shape[index] < 0) { valid = false; break }
                }

                Checks.requireArgument(
                    "Values in TensorBuffer shape should be non-negative.",
                    valid
                )

                // For a 2 by 3 bitmap the shape flattens to 18, so with one-byte elements the
                // 18-byte buffer passes this check.
                val expectedByteLength = tensor.typeSize * TensorData.flatSizeOf(shape)
                val matches = buffer.limit() == expectedByteLength

                Checks.requireArgument(
                    "The size of byte buffer and the shape do not match. " +
                            "Expected: " + expectedByteLength + " Actual: " + buffer.limit(),
                    matches
                )

                // A tensor with a fixed shape accepts only the same dimensions; a dynamic one
                // takes whatever the bitmap has.
                if (!tensor.isDynamic && !Arrays.equals(shape, tensor.shape)) {
                    throw IllegalArgumentException()
                }

                // Stores a copy of the shape together with its flat size so the two stay
                // consistent.
                tensor.shape = shape.clone()
                tensor.flatSize = TensorData.flatSizeOf(shape)
                // Rewinding sets the position to 0 so readers of the tensor start at the first
                // byte.
                buffer.rewind()
                tensor.buffer = buffer
            }

            else -> throw IllegalStateException(
                "The type of TensorBuffer, " + tensor.buffer + ", is unsupported."
            )
        }

        return tensor
    }

    override fun getBitmap(): Bitmap {
        return target as Bitmap
    }

    override fun bitmapChannelCount(): Int {
        val config = getBitmap().config
        return when (config) {
            Bitmap.Config.ARGB_8888 -> 1
            Bitmap.Config.ALPHA_8 -> 2
            else -> throw IllegalArgumentException(
                "Bitmap configuration: $config, is not supported yet."
            )
        }
    }

    override fun onApplyWindowInsets(view: View?, insets: WindowInsetsCompat?): WindowInsetsCompat? {
        val coordinator = target as CoordinatorLayout
        var applied = insets
        // Equal insets leave the layout untouched and are returned as given, with no relayout.
        if (!Equality.areEqual(coordinator.n, insets)) {
            coordinator.n = insets
            // Whether insets.k() is positive is recorded in o; drawing stays enabled when o is set
            // or a background exists.
            coordinator.o = insets != null && insets.k() > 0
            coordinator.setWillNotDraw(!coordinator.o && coordinator.background == null)
            // Children are offered the insets only when insets.n() is false; otherwise only the
            // stored state and the layout request change.
            if (!insets!!.n()) {
                val childCount = coordinator.childCount
                for (index in 0 until childCount) {
                    val child = coordinator.getChildAt(index)
                    if (ViewCompat.getFitsSystemWindows(child)) {
                        val params: ChildLayoutParams = child.layoutParams as ChildLayoutParams
                        // Each behavior gets what the ones before it left; consumed insets stop here.
                        @Suppress("UNCHECKED_CAST")
                        val behavior = params.behavior as CoordinatorLayout.Behavior<View>? ?: continue
                        applied = behavior.onApplyWindowInsets(coordinator, child, applied!!)
                        if (applied.n()) break
                    }
                }
            }
            // Any change of insets triggers a layout pass, even when no child behavior ran.
            coordinator.requestLayout()
        }
        return applied
    }

    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any {
        // Only bitmap instances can be cloned; every other kind throws CloneNotSupportedException.
        return when (kind) {
            2 -> {
                val bitmap = target as Bitmap
                // Copies the pixels with the same config and mutability, and the copy passes
                // through the bitmap constructor's checks again.
                TypedAdapter(bitmap.copy(bitmap.config!!, bitmap.isMutable))
            }
            else -> throw CloneNotSupportedException()
        }
    }

    // Returns type of the element currently being processed.
    override fun getReflectedType(): Type {
        return target as Type
    }

    override fun then(task: Task<Any?>?): Any? {
        // The task argument is ignored; the stored Callable runs synchronously on the calling
        // thread, and its exceptions propagate.
        return (target as Callable<*>).call()
    }

    // Closes the underlying provider connection.
    override fun close() {
        // An instance whose client was never acquired (null) closes as a no-op.
        val client = target as ContentProviderClient? ?: return
        client.release()
    }

    constructor(manager: FingerprintManagerCompat) : this(kind = 16) {
        target = manager
    }

    constructor(manager: PackageManager) : this(kind = 17) {
        target = manager
    }

    constructor(contentInfo: ContentInfo) : this(kind = 23) {
        target = contentInfo
    }

    override fun n(): Int {
        return (target as ContentInfo).flags
    }

    override fun u(): Int {
        return (target as ContentInfo).source
    }

    override fun b(): ClipData {
        return (target as ContentInfo).clip
    }

    override fun toString(): String {
        return when (kind) {
            23 -> "ContentInfoCompat{${(target as ContentInfo)}}"
            else -> super.toString()
        }
    }

    constructor(context: Context, uri: Uri) : this(kind = 26) {
        // Android returns null here when no provider matches the URI, and the query and close
        // methods below tolerate that null.
        target = context.getContentResolver()
            .acquireUnstableContentProviderClient(uri)
    }

    override fun queryProvider(
        uri: Uri?,
        projection: Array<String>?,
        selection: Array<String>?,
        cancellationSignal: CancellationSignal?,
    ): Cursor? {
        // Returns null when no client was acquired and when the provider throws RemoteException,
        // so callers must handle a null cursor.
        val client = target as ContentProviderClient? ?: return null
        return try {
            // The selection clause is fixed and the caller's array binds its placeholder; a null
            // uri throws here.
            client.query(uri!!, projection, "query = ?", selection, null, cancellationSignal)
        } catch (e: RemoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", e)
            null
        }
    }

    override fun onCallResponse(
        call: RestCall,
        response: HttpResponse
    ) {
        // Each path resumes the continuation exactly once: with the body, with a null-body error,
        // or with ErrorResponse for a non-successful status.
        val continuation: Continuation<Any?> = target as ResumableContinuation<Any?>
        if (response.raw.isSuccessful) {
            val body = response.body
            if (body != null) {
                continuation.resumeWith(Result.success(body))
                return
            }
            // A successful response with no body requires the request to carry a ResponseBodyType
            // tag; without it the `!!` throws instead of resuming.
            val request: RequestContext = call.request()
            val invocation = ResponseBodyType::class.java.cast(request.tags[ResponseBodyType::class.java])!!
            val service = invocation.service
            val e = KotlinNullPointerException(
                "Response from " + service.name + "." + invocation.method.name +
                        " was null but response body type was declared as non-null"
            )
            continuation.resumeWith(Result.failure(e))
        } else {
            continuation.resumeWith(Result.failure(ErrorResponse(response)))
        }
    }

    override fun onCallFailure(
        call: RestCall,
        t: Throwable
    ) {
        (target as ResumableContinuation<Any?>).resumeWith(Result.failure<Any?>(t))
    }

    /**
     * Delegates to the wrapped factory and wraps the result, so a null reply becomes an empty
     * Optional.
     */
    override fun getFromService(entry: Any?): Any {
        return Optional.ofNullable((target as CallFactory).getFromService(entry as HttpRequest))
    }

    override fun deliverLocation(location: Any?) {
        // The stored LocationResult is handed to whichever receiver is passed in.
        val locationResult: LocationResult = target as LocationResult
        (location as LocationReceiver).receive(locationResult)
    }

    override fun wrapCall(call: Builder): Any {
        // The call is enqueued before the future is returned, so the callback can complete it at
        // any time after this.
        return CancellableFuture(call).also {
            call.enqueue(CompletionCallback(it))
        }
    }

    override fun attachCompleter(completer: FutureCompleter): Any {
        // The check fails when a completer is already attached, so each chained future accepts
        // exactly one.
        val future = target as ChainedFuture
        com.combateafraude.documentdetector.controller.utils.a_2.p(
            "The result can only set once!",
            future.completer == null
        )
        future.completer = completer
        return "FutureChain[$future]"
    }

    constructor(
        service: Class<*>,
        config: com.combateafraude.documentdetector.controller.utils.a_2,
        timeoutSeconds: Int,
        proxySettings: ProxySettings?,

        activity: DocumentDetectorActivity,
        documentDetector: DocumentDetector
    ) : this(kind = 11) {
        // Builds an HTTP client and a REST service for the given interface, with the document API
        // as target.
        val builder = ClientBuilder()

        // All four timeouts use the same value; e.g. 30 seconds becomes 30000 ms.
        builder.callTimeout =
            Durations.toMillis(timeoutSeconds.toLong(), TimeUnit.SECONDS)
        builder.connectTimeout(
            timeoutSeconds.toLong(),
            TimeUnit.SECONDS
        )
        builder.writeTimeout =
            Durations.toMillis(timeoutSeconds.toLong(), TimeUnit.SECONDS)
        builder.readTimeout =
            Durations.toMillis(timeoutSeconds.toLong(), TimeUnit.SECONDS)

        // Each interceptor is added only when the matching config flag returns true, in this fixed
        // order.
        if (config.D()) {
            val rootDetection = DetectorInterceptor(activity, documentDetector)
            builder.interceptors.add(rootDetection)
        }

        if (config.C()) {
            val emulatorDetection = DefaultInterceptor()
            builder.interceptors.add(emulatorDetection)
        }

        if (proxySettings != null) {
            activity.getApplicationContext()

            // These are JVM-wide system properties, so they affect every connection in the
            // process, not only this client; two of them take the proxy host and two the port.
            val table = EncodedStrings.table
            System.setProperty(
                EncodedStrings.decode(-204890606449886L, table),
                EncodedStrings.decode(-204967915861214L, table)
            )
            System.setProperty(
                EncodedStrings.decode(-205023750436062L, table),
                proxySettings.a()
            )
            System.setProperty(
                EncodedStrings.decode(-206187686573278L, table),
                proxySettings.b().toString()
            )
            System.setProperty(
                EncodedStrings.decode(-206200571475166L, table),
                EncodedStrings.decode(-206264995984606L, table)
            )
            System.setProperty(
                EncodedStrings.decode(-206320830559454L, table),
                proxySettings.a()
            )
            System.setProperty(
                EncodedStrings.decode(-206389550036190L, table),
                proxySettings.b().toString()
            )

            builder.retryOnConnectionFailure = true

            try {
                // Building an InetSocketAddress from a host name resolves it, so on the main
                // thread this can throw; the exception is printed and the client keeps its
                // previous proxy.
                val proxy = Proxy(
                    Proxy.Type.HTTP,
                    InetSocketAddress(proxySettings.a(), proxySettings.b())
                )
                // The route database is dropped only when the proxy actually changes, so cached
                // routes never outlive a switch of proxy.
                if (proxy != builder.proxy) {
                    builder.routeDatabase = null
                }
                builder.proxy = proxy
            } catch (e: NetworkOnMainThreadException) {
                e.printStackTrace()
            }
        }

        // The value that config returns for defaultVersion becomes the base URL.
        val baseUrl = config.A(defaultVersion)

        val presenter = MainPresenter(2)
        presenter.baseUrl(baseUrl)
        val gson = com.google.gson.Gson()
        val converterFactory = JsonConverterFactory(gson)
        // The Gson converter factory is appended to the presenter's list so response bodies can be
        // parsed as JSON.
        @Suppress("UNCHECKED_CAST")
        (presenter.view as ArrayList<Any?>)
            .add(converterFactory)
        presenter.context = HttpClient(builder)

        // The service interface must be compatible with DocumentApi or this cast fails.
        target = presenter.build().create(service) as DocumentApi
    }

    override fun setStatus(outcome: ConnectionOutcome) {
        val state = target as ConnectionState

        // Records the remote outcome and checks for completion under the state's lock, so this
        // cannot interleave with the other connection callbacks.
        val lock = state.lock
        lock.lock()
        try {
            state.remoteResult = outcome
            ConnectionState.checkComplete(state)
        } finally {
            lock.unlock()
        }
    }

    override fun applyBundle(bundle: Bundle?) {
        val state = target as ConnectionState

        val lock = state.lock
        lock.lock()
        try {
            // The bundle's contents are not read; any call marks the remote side as successful.
            state.remoteResult = ConnectionOutcome.SUCCESS
            ConnectionState.checkComplete(state)
        } finally {
            lock.unlock()
        }
    }

    override fun updateState(cause: Int, hasBundle: Boolean) {
        val state = target as ConnectionState

        val lock = state.lock
        lock.lock()
        try {
            // Calls alternate: the first marks the state as suspending and notifies the callbacks,
            // and the next clears the flag and hands cause and hasBundle to handleSuspension.
            if (state.suspending) {
                state.suspending = false
                ConnectionState.handleSuspension(state, cause, hasBundle)
            } else {
                state.suspending = true
                state.callbacks.onConnectionSuspended(cause)
            }
        } finally {
            lock.unlock()
        }
    }

    override fun sendTransaction(
        client: Any?,
        source: Any?
    ) {
        val remoteClient: RemoteClient = client as ServiceClient
        val completion = source as CompletionSource
        val proxy: BinderProxy = remoteClient.getService() as ServiceProxy

        // Writes the interface token and then a presence flag: 0 for no data, or 1 followed by the
        // parcel's own fields.
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(proxy.descriptor)
        ParcelHelper.version
        val data: Parcelable? = target as ParcelableData?
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, 0)
        }
        try {
            // One-way transaction code 1 with no reply parcel; the parcel is recycled even if
            // transact throws.
            proxy.remote.transact(1, parcel, null, IBinder.FLAG_ONEWAY)
        } finally {
            parcel.recycle()
        }
        // The completion is set only after a successful send; if transact throws, it stays unset
        // and the exception propagates.
        completion.setResult(null)
    }

    /**
     * Forwards the bundle under fixed origin and event name strings.
     */
    override fun logEvent(bundle: Bundle?) {
        (target as EventConnectorImpl).logEvent("clx", "_ae", bundle)
    }
}
