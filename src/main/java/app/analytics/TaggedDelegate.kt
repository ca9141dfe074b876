/*
 * Holds one class that plays many unrelated callback, factory and config roles, and picks its
 * behaviour from an integer kind and a target object fixed at construction. Each method casts the
 * target to the type its role needs, so a method called on an instance built for another role
 * fails with a ClassCastException. Its roles include a Reed-Solomon decoder over a GaloisField
 * that runs syndromes, the extended Euclidean algorithm, a root search and magnitude evaluation in
 * that order, and session start handling driven by stored session state. It also covers a consent
 * map that toString and parseState write and read as a compact string, a settings fetch-and-cache
 * continuation, a scheduler config factory and the wiring of a fingerprint client.
 */
package app.analytics

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.hardware.camera2.CaptureRequest
import android.media.Image
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.Surface
import android.widget.TextView
import android.widget.Toast
import api.ApiClient
import appcontext.AppContextHolder
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity
import callbacks.MessageListener
import camera.CameraImage
import camera.ImageListener
import camera.ProcessingReader
import camera.SurfaceProcessor
import cameraconfig.ConfigDefaults
import cameraconfig.ConfigKey
import cameraconfig.ConfigKind
import cameraconfig.ConfigKinds
import cameraconfig.ConfigProvider
import cameraconfig.ConfigReader
import cameraconfig.ConfigSnapshot
import cameraconfig.Guard
import cameraconfig.ImageSource
import cameraconfig.KeyPriority
import cameraconfig.MutableOptions
import capture.SessionCallbacks
import capture.SessionController
import capture.SessionStates
import checks.Require
import com.combateafraude.documentdetector.controller.utils.a_2
import com.google.android.gms.internal.measurement.A4
import com.google.android.gms.tasks.Task
import common.FutureListener
import common.UserInfoSource
import defaults.Constants
import di.ValueFactory
import factories.TaggedFactory
import fingerprint.DeviceIdSource
import fingerprint.FingerprintClient
import fingerprint.InfoReader
import fingerprint.SignalCache
import fingerprint.SignalProviders
import fingerprint.SystemServices
import galois.DecodeException
import galois.GaloisField
import holder.Ref
import identity.DeviceIdentifier
import inject.InstanceProvider
import interop.CaptureOptions
import ioutil.Closer
import logging.CameraLog
import net.RequestSpec
import options.OptionVisitor
import packages.PackageInfoSource
import scheduling.JobFlag
import sensor.settings.SensorManagerHolder
import sensor.settings.SettingsResolver
import scheduling.PriorityConfig
import scheduling.SchedulerConfig
import settings.SettingsLoader
import settingsdata.SettingsQuery
import sources.PlainSignalProvider
import sources.PlainSignalSource
import support.Composite
import support.TaggedValue
import taskutil.TaskResults
import tasks.ResultSource
import tasks.TaskCancelListener
import tasks.TaskContinuation
import tasks.TaskFailureListener
import tasks.TaskSuccessListener
import text.ViewTextHelper
import timing.Clocks
import timing.TimeSource
import transport.DeliveryPriority
import ui.MessageUtils
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.util.Collections
import java.util.EnumMap
import java.util.HashSet
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONObject

// One class serving several roles; [kind] selects the behaviour where the roles share a method.
class TaggedDelegate private constructor(@JvmField val kind: Int, @JvmField val target: Any?) :
    EventLogger, ValueFactory, TaskSuccessListener, TaskFailureListener, TaskCancelListener,
    TaskContinuation, MessageListener, ImageListener, FutureListener,
    ConfigReader, ConfigProvider {

    /**
     * The target comes from initialTarget: a fresh latch for kind 7, a clock for 9, mutable
     * options for 11, defaults for 12, a guard for 24, and an empty consent map for any other
     * kind.
     */
    constructor(kind: Int) : this(kind, initialTarget(kind))

    /**
     * Builds a kind 1 delegate whose target is the given component, after the component passes
     * Require.notNull.
     */
    constructor(component: MeasurementComponent?) : this(1, component.also { Require.notNull(it) })

    /**
     * Builds a kind 16 delegate whose target is the FingerprintClient assembled by buildTarget.
     */
    constructor(context: Context) : this(16, buildTarget(context))

    constructor(textView: TextView?) : this(
        18,
        ViewTextHelper(textView.also { a_2.n(it, "textView cannot be null") })
    )

    /**
     * Takes the target first and the kind second, so any target can be paired with any kind
     * without clashing with the private primary constructor.
     */
    constructor(target: Any?, kind: Int) : this(kind, target)

    /**
     * Copies the map, so later setState or setFromCode calls change only this delegate and not the
     * caller's map.
     */
    constructor(map: EnumMap<ConsentType, ConsentSource>) : this(0, createCopy(map))

    /**
     * This method and the other ConfigReader methods below pass this delegate to ConfigDefaults,
     * which supplies the behaviour.
     */
    override fun retrieveOrDefault(key: ConfigKey, value: Any?): Any? = ConfigDefaults.retrieveOrDefault(this, key, value)

    override fun getSnapshot(): ConfigSnapshot = throw NullPointerException()

    /**
     * Failure, cancellation and accept for kind 7 all count down the same latch, so a waiter is
     * released however the task ends.
     */
    override fun onFailure(e: Exception?) {
        (target as CountDownLatch).countDown()
    }

    override fun applyConfig(visitor: OptionVisitor) {
        ConfigDefaults.applyConfig(this, visitor)
    }

    override fun getKeys(key: ConfigKey): Set<*> = ConfigDefaults.getKeys(this, key)

    override fun getValue(key: ConfigKey): KeyPriority? = ConfigDefaults.getValue(this, key)

    /**
     * The target must be the purchase confirmation activity; it shows a short toast, reports
     * RESULT_OK and then finishes the activity.
     */
    override fun showMessageAndFinish(msg: String) {
        val activity: Activity = target as ConfirmNewBuyZaeActivity
        MessageUtils.showMessage(activity, msg, Toast.LENGTH_SHORT)
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    // Reed-Solomon decoding: corrects [received] in place using [errorCount] check symbols.
    @Throws(DecodeException::class)
    fun correctErrors(received: IntArray, errorCount: Int) {
        // data starts as an alias of received; stripping makes a new array, so received keeps its
        // length and the corrections at the end are written into it.
        var data = received
        if (data.size == 0) {
            throw IllegalArgumentException()
        }
        val dataBytes = data.size
        // Leading zero coefficients do not change the polynomial's value, so they are dropped
        // before evaluation: [0, 0, 5, 7] becomes [5, 7], and an all-zero array becomes [0].
        if (dataBytes > 1 && data[0] == 0) {
            var firstNonZero = 1
            while (firstNonZero < dataBytes && data[firstNonZero] == 0) {
                firstNonZero++
            }
            if (firstNonZero == dataBytes) {
                data = intArrayOf(0)
            } else {
                val stripped = IntArray(dataBytes - firstNonZero)
                System.arraycopy(data, firstNonZero, stripped, 0, stripped.size)
                data = stripped
            }
        }

        val field = target as GaloisField
        // Syndrome i is stored at errorCount - 1 - i because index 0 holds the highest-degree
        // coefficient, so S_i ends up as the coefficient of x^i.
        val syndrome = IntArray(errorCount)
        var noError = true
        for (i in 0 until errorCount) {
            // Evaluates the received polynomial at alpha^(generatorBase + i), read from the
            // field's exp table.
            val evalAt = field.expTable[field.generatorBase + i]
            // At 0 only the constant term, the last element, survives. At 1 every power is 1, so
            // the value is the xor of all coefficients. Otherwise Horner's rule applies: for [3,
            // 5] at a, the result is a*3 xor 5.
            val eval = if (evalAt == 0) {
                data[data.size - 1]
            } else if (evalAt == 1) {
                var acc = 0
                for (b in data) {
                    acc = acc xor b
                }
                acc
            } else {
                var acc = data[0]
                for (b in 1 until data.size) {
                    acc = field.multiply(evalAt, acc) xor data[b]
                }
                acc
            }
            syndrome[errorCount - 1 - i] = eval
            if (eval != 0) {
                noError = false
            }
        }
        // All syndromes zero means no error is detected, and received is left unchanged.
        if (noError) return

        val syndromePoly = Composite(field, syndrome)
        if (errorCount < 0) throw IllegalArgumentException()
        // Coefficients are highest degree first, so a 1 at index 0 of a size errorCount + 1 array
        // is the monomial x^errorCount.
        val unit = IntArray(errorCount + 1).also { it[0] = 1 }
        val monomial = Composite(field, unit)
        // The first value of the pair is the final remainder, used as the error evaluator, and the
        // second is the t polynomial, used as the error locator.
        val (euclideanR, euclideanT) = runEuclideanAlgorithm(
            field,
            monomial,
            syndromePoly,
            errorCount
        )

        val sigma = euclideanT
        // The locator can only be scaled so that its constant term is 1 if that term is nonzero;
        // otherwise the input cannot be corrected.
        val normalization = sigma.coefficient(0)
        if (normalization == 0) {
            throw DecodeException("sigmaTilde(0) was zero")
        }
        // Both polynomials are multiplied by the same inverse, so the evaluator stays consistent
        // with the normalized locator.
        val norm = field.inverse(normalization)
        val correctedSigma = sigma.multiplyBy(norm)
        val omega = euclideanR.multiplyBy(norm)
        val errorLocations = findErrorLocations(field, correctedSigma)
        applyErrorCorrections(field, received, errorLocations, omega)
    }

    @Throws(DecodeException::class)
    private fun runEuclideanAlgorithm(
        field: GaloisField,
        monomial: Composite,
        syndrome: Composite,
        errorCount: Int
    ): Pair<Composite, Composite> {
        // The extended Euclidean algorithm stops once the remainder degree drops below errorCount
        // / 2. For errorCount 4, it keeps dividing while the degree is 2 or more.
        var rLast = monomial
        var rCurrent = syndrome
        // The polynomial of higher degree is the first dividend
        if (rLast.degree() < rCurrent.degree()) {
            rLast = syndrome
            rCurrent = monomial
        }
        // t tracks the multiplier of the syndrome polynomial in each remainder. It starts at 0 for
        // the first operand and 1 for the second.
        var tLast = field.zero
        var tCurrent = field.one
        while (rCurrent.degree() >= errorCount / 2) {
            // A zero remainder before the degree bound is reached leaves nothing to divide by, so
            // decoding fails.
            if (rCurrent.isZero()) {
                throw DecodeException("r_{i-1} was zero")
            }
            var rTemp = rLast
            // The inverse of the divisor's leading coefficient gives each quotient term without a
            // separate division.
            val leadingTerm = rCurrent.coefficient(rCurrent.degree())
            val leadingInverse = field.inverse(leadingTerm)
            var q = field.zero
            // Long division: each pass cancels rTemp's leading term by subtracting
            // coefficient·x^exponent·rCurrent. For rTemp of degree 5 and rCurrent of degree 3, the
            // first exponent is 2.
            while (rTemp.degree() >= rCurrent.degree() && !rTemp.isZero()) {
                val exponent = rTemp.degree() - rCurrent.degree()
                val coefficient = field.multiply(rTemp.coefficient(rTemp.degree()), leadingInverse)
                val term = if (exponent < 0) {
                    throw IllegalArgumentException()
                } else if (coefficient == 0) {
                    field.zero
                } else {
                    // An array of size exponent + 1 with only index 0 set stands for
                    // coefficient·x^exponent.
                    val termCoeffs = IntArray(exponent + 1)
                    termCoeffs[0] = coefficient
                    Composite(field, termCoeffs)
                }
                q = q.addOrSubtract(term)
                val otherCoeffs = if (exponent < 0) {
                    throw IllegalArgumentException()
                } else {
                    val otherField = rCurrent.first as GaloisField
                    if (coefficient == 0) {
                        otherField.zero
                    } else {
                        val otherCoeffsArray = rCurrent.second as IntArray
                        val size = otherCoeffsArray.size
                        // Multiplying by x^exponent appends exponent zero coefficients at the low
                        // end, so the product array is longer by exponent.
                        val productCoeffs = IntArray(size + exponent)
                        for (i in 0 until size) {
                            productCoeffs[i] = otherField.multiply(otherCoeffsArray[i], coefficient)
                        }
                        Composite(otherField, productCoeffs)
                    }
                }
                rTemp = rTemp.addOrSubtract(otherCoeffs)
            }
            // Computes the new t as q·tCurrent + tLast. The product is a convolution whose sums
            // use xor, so 2 and 3 coefficients give 4.
            q = (q.first as GaloisField).let { baseField ->
                if (!baseField.equals(tCurrent.first as GaloisField)) {
                    throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
                }
                if (q.isZero() || tCurrent.isZero()) {
                    baseField.zero
                } else {
                    val aCoeffs = q.second as IntArray
                    val bCoeffs = tCurrent.second as IntArray
                    val product = IntArray(aCoeffs.size + bCoeffs.size - 1)
                    for (i in aCoeffs.indices) {
                        val aCoeff = aCoeffs[i]
                        for (j in bCoeffs.indices) {
                            product[i + j] = product[i + j] xor baseField.multiply(aCoeff, bCoeffs[j])
                        }
                    }
                    Composite(baseField, product)
                }
            }.addOrSubtract(tLast)
            // After division the remainder must have a lower degree than the divisor; anything
            // else means the loop could not converge.
            if (rTemp.degree() >= rCurrent.degree()) {
                throw IllegalStateException("Division algorithm failed to reduce polynomial?")
            }
            // Shifts the pairs one step so the divisor becomes the next dividend.
            tLast = tCurrent
            tCurrent = q
            rLast = rCurrent
            rCurrent = rTemp
        }
        return Pair(rCurrent, tCurrent)
    }

    @Throws(DecodeException::class)
    private fun findErrorLocations(field: GaloisField, sigma: Composite): IntArray {
        // The degree of the normalized locator equals the number of errors it describes.
        val numErrors = sigma.degree()
        // With the constant term normalized to 1, the locator is c·x + 1 with root 1/c, so the
        // locator value is the x coefficient itself.
        if (numErrors == 1) {
            return intArrayOf(sigma.coefficient(1))
        }
        val result = IntArray(numErrors)
        var e = 0
        var i = 1
        // Tries every nonzero field element as a root. The inverse of each root is an error
        // locator, and the search stops once the degree's worth of roots is found.
        while (i < field.size && e < numErrors) {
            if (sigma.evaluateAt(i) == 0) {
                result[e] = field.inverse(i)
                e++
            }
            i++
        }
        // Finding fewer roots than the degree means the errors exceed what the check symbols can
        // correct.
        if (e != numErrors) {
            throw DecodeException("Error locator degree does not match number of roots")
        }
        return result
    }

    @Throws(DecodeException::class)
    private fun applyErrorCorrections(
        field: GaloisField,
        data: IntArray,
        errorLocations: IntArray,
        errorMagnitudes: Composite
    ) {
        // For each locator, the magnitude is the evaluator at the inverse locator divided by the
        // product of (1 + X_j / X_i) over the other locators.
        val count = errorLocations.size
        val yValues = IntArray(count)
        for (i in 0 until count) {
            val xiInv = field.inverse(errorLocations[i])
            var term = 1
            for (j in 0 until count) {
                if (i != j) {
                    val num = field.multiply(errorLocations[j], xiInv)
                    // Addition is xor here, so flipping the lowest bit equals adding 1; 6 becomes
                    // 7 and 7 becomes 6.
                    term = field.multiply(term, if (num and 0x1 == 0) num or 0x1 else num and 0x1.inv())
                }
            }
            val mag = errorMagnitudes.evaluateAt(xiInv)
            val y = field.multiply(mag, field.inverse(term))
            // When generatorBase is nonzero, the magnitude gets an extra factor of the inverse
            // locator.
            yValues[i] = if (field.generatorBase == 0) {
                y
            } else {
                field.multiply(y, xiInv)
            }
        }
        for (i in errorLocations.indices) {
            val locator = errorLocations[i]
            if (locator == 0) {
                throw IllegalArgumentException()
            }
            // The log of a locator is its power, counted from the constant term at the end. With
            // 10 symbols and log 2, index 7 is fixed. Counting from the end keeps positions valid
            // even though leading zeros were stripped.
            val location = data.size - 1 - field.logTable[locator]
            // A power beyond the array length points outside the data, so the result is rejected.
            if (location < 0) {
                throw DecodeException("Bad error location")
            }
            // Xor removes the error value, because subtraction in this field is the same as
            // addition.
            data[location] = data[location] xor yValues[i]
        }
    }

    /**
     * These synchronized accessors pass through to the wrapped Image.Plane; the target must be a
     * plane.
     */
    @Synchronized
    fun getBuffer2(): ByteBuffer {
        return (target as Image.Plane).buffer
    }

    @Synchronized
    fun getPixelStride2(): Int {
        return (target as Image.Plane).pixelStride
    }

    @Synchronized
    fun getRowStride2(): Int {
        return (target as Image.Plane).rowStride
    }

    @Throws(IOException::class)
    fun readHeaderLine(): String {
        val builder = StringBuilder()
        var current: Char
        do {
            val byteVal = (target as InputStream).read()
            if (byteVal < 0) {
                throw IOException("HDR: Unexpected EOF")
            }
            current = byteVal.toChar()
            if (current == '\n') {
                break
            }
            builder.append(current)
        } while (true)
        return builder.toString()
    }

    /**
     * The key is wrapped as a config option and inserted into the MutableOptions target, which
     * initialTarget creates for kind 11.
     */
    fun setCaptureOption(key: CaptureRequest.Key<*>, value: Any?) {
        val option = CaptureOptions.createOption(key)
        (target as MutableOptions).insert(option, value)
    }

    /**
     * When the stored session has expired, it marks a new session as pending and starts it at once
     * only if the process is in the foreground. Otherwise the flag stays set for a later
     * onSessionStart.
     */
    fun checkForegroundSession() {
        val sessionManager = target as SessionManager
        sessionManager.checkOnWorker()
        val state = sessionManager.getStoredState()
        if (state.isSessionExpired(System.currentTimeMillis())) {
            sessionManager.getStoredState().newSessionFlag.set(true)
            // getMyMemoryState fills in the importance of this process, which is compared with
            // IMPORTANCE_FOREGROUND below.
            val processInfo = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(processInfo)
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                sessionManager.getLog().verbose.log("Detected application was in foreground")
                startSession(System.currentTimeMillis())
            }
        }
    }

    /**
     * Maps a numeric result code to a consent source, with any unlisted code giving UNSET; for
     * example, -10 gives MANIFEST.
     */
    fun setFromCode(type: ConsentType, resultCode: Int) {
        val state = when (resultCode) {
            -30 -> ConsentSource.TCF
            -20 -> ConsentSource.API
            -10 -> ConsentSource.MANIFEST
            0 -> ConsentSource.API
            30 -> ConsentSource.INITIALIZATION
            else -> ConsentSource.UNSET
        }
        val map = target as EnumMap<ConsentType, ConsentSource>
        map[type] = state
    }

    fun setState(type: ConsentType, source: ConsentSource) {
        val map = target as EnumMap<ConsentType, ConsentSource>
        map[type] = source
    }

    /**
     * The expiry check reads the stored state before lastActive is overwritten with currentTime. A
     * session starts if the new-session flag is set, whether set just now or earlier by
     * checkForegroundSession.
     */
    fun onSessionStart(newSession: Boolean, currentTime: Long) {
        val sessionManager = target as SessionManager
        sessionManager.checkOnWorker()
        sessionManager.checkInitialized()
        if (sessionManager.getStoredState().isSessionExpired(currentTime)) {
            sessionManager.getStoredState().newSessionFlag.set(true)
            A4.a()
            val measurement = sessionManager.host as MeasurementHost
            // A remote refresh happens only for an expired session with the session flag enabled
            // in config.
            if (measurement.config.isFlagEnabled(null, Flags.SESSION_FLAG)) {
                measurement.getRemoteService().refresh()
            }
        }
        sessionManager.getStoredState().lastActive.set(currentTime)
        if (sessionManager.getStoredState().newSessionFlag.get()) {
            startSession(currentTime)
        }
    }

    /**
     * Returns true only when the app id is empty and the log accepts level 3; the log is
     * initialized before it is queried.
     */
    fun hasPendingResult(): Boolean {
        val measurement = target as MeasurementHost
        if (TextUtils.isEmpty(measurement.appId)) {
            val measurementLog = measurement.log
            MeasurementHost.ensureInitialized(measurementLog)
            if (measurementLog.isLoggable(3)) {
                return true
            }
        }
        return false
    }

    /**
     * A disabled measurement host leaves all state untouched. The session id is currentTime in
     * whole seconds, so 125999 ms gives 125.
     */
    fun startSession(currentTime: Long) {
        val sessionManager = target as SessionManager
        sessionManager.checkOnWorker()
        val measurement = sessionManager.host as MeasurementHost
        if (!measurement.isEnabled()) {
            return
        }
        sessionManager.getStoredState().lastActive.set(currentTime)
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // The log message carries elapsed realtime, not the wall-clock currentTime used for the
        // session id.
        sessionManager.getLog().verbose.logWithArg(elapsedRealtime, "Session started, time")
        val sessionStart = currentTime / 1000
        sessionManager.getEvents().setUserProperty(currentTime, sessionStart, "auto", "_sid")
        // Clearing the new-session flag after storing the id stops onSessionStart from starting
        // the same session again.
        sessionManager.getStoredState().sessionId.set(sessionStart)
        sessionManager.getStoredState().newSessionFlag.set(false)
        val eventParams = Bundle()
        eventParams.putLong("_sid", sessionStart)
        sessionManager.getEvents().logEvent(currentTime, eventParams, "auto", "_s")
        // The referrer event is logged only when a stored first referrer is non-empty.
        val lastReferrer = sessionManager.getStoredState().firstReferrer.get()
        if (!TextUtils.isEmpty(lastReferrer)) {
            val params = Bundle()
            params.putString("_ffr", lastReferrer)
            sessionManager.getEvents().logEvent(currentTime, params, "auto", "_ssr")
        }
    }

    /**
     * Kind 7 releases the latch, and kinds 13 and 20 ignore the value. Any other kind treats the
     * value as a nullable Surface and stores it at output slot 1 under the processor's lock.
     */
    override fun accept(value: Any?) {
        when (kind) {
            7 -> {
                (target as CountDownLatch).countDown()
            }
            13 -> {
            }
            20 -> {
            }
            else -> {
                val surface = value as Surface?
                synchronized((target as SurfaceProcessor).lock) {
                    (target as SurfaceProcessor).outputs.set(1, surface)
                }
            }
        }
    }

    /**
     * With an empty app id, the event is dropped: a warning is logged if a host exists, and
     * nothing happens otherwise. A non-empty id posts a LogEventTask holding this delegate and the
     * arguments to the dispatcher's scheduler.
     */
    override fun logEvent(appId: String?, name: String?, params: Bundle?) {
        val empty = TextUtils.isEmpty(appId)
        val dispatcher = target as EventDispatcher
        if (empty) {
            val host = dispatcher.host
            if (host != null) {
                val measurementLog = host.log
                MeasurementHost.ensureInitialized(measurementLog)
                measurementLog.warning.logWithArg(name, "AppId not known when logging event")
                return
            }
        } else {
            dispatcher.getScheduler().post(LogEventTask(this, appId, name, params))
        }
    }

    /**
     * Runs under the reader's lock and does nothing once the reader is closed. A failed acquire is
     * logged and treated as no image.
     */
    override fun onImageAvailable(imageReader: ImageSource) {
        val processingReader = target as ProcessingReader
        synchronized(processingReader.lock) {
            if (!processingReader.closed) {
                val imageProxy = try {
                    imageReader.acquireLatest()
                } catch (e: IllegalStateException) {
                    CameraLog.logError("ProcessingImageReader", "Failed to acquire latest image.", e)
                    null
                }
                if (imageProxy != null) {
                    val tagBundle = imageProxy.getInfo().getTagBundle()
                    // Images whose tag is not among the expected capture ids are closed at once;
                    // matching ones are queued in pendingBundle.
                    val tag = tagBundle.tags.get(processingReader.tagKey) as Int?
                    if (!processingReader.captureIds.contains(tag)) {
                        CameraLog.logWarning("ProcessingImageReader", "ImageProxyBundle does not contain this id: $tag")
                        imageProxy.close()
                    } else {
                        processingReader.pendingBundle.add(imageProxy)
                    }
                }
            }
        }
    }

    /**
     * Fetches settings and, on success, caches them with expires_at, stores the instance
     * identifier, publishes the parsed settings and completes the pending result. An IOException
     * only logs and skips all of that. A completed null task is returned either way, so the
     * continuation chain goes on.
     */
    override fun then(value: Any?): Task<*>? {
        val loader = target as SettingsLoader
        val client = loader.client as Composite
        val query = loader.query as SettingsQuery
        val url = client.first as String
        var writer: FileWriter? = null
        val json: JSONObject? = try {
            val params = Composite.queryParams(query)
            val request = RequestSpec(url, params)
            val headers = request.headers
            headers.put("User-Agent", "Crashlytics Android SDK/19.0.0")
            headers.put("X-CRASHLYTICS-DEVELOPER-TOKEN", "YOUR_CRASHLYTICS_DEVELOPER_TOKEN")
            Composite.applyHeaders(request, query)
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", "Requesting settings from $url", null)
            }
            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", "Settings query params were: $params", null)
            }
            client.parseResponse(request.execute())
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", "Settings request failed.", e)
            null
        }
        // Nothing is cached or published when the request failed or returned no JSON.
        if (json != null) {
            val parsed = (loader.parser as CameraHelper).parseSettings(json)
            val expiresAt = parsed.expiresAt
            val cache = loader.cacheStore as com.google.gson.internal.e_2
            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", "Writing settings to cache file...", null)
            }
            // A cache write failure is only logged. The writer is closed in finally, so the
            // settings are still published below.
            try {
                json.put("expires_at", expiresAt)
                val cacheFile = cache.b as File
                writer = FileWriter(cacheFile)
                writer.write(json.toString())
                writer.flush()
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Failed to cache settings", e)
            } finally {
                Closer.closeQuietly(writer, "Failed to close settings writer.")
            }
            SettingsLoader.logJson(json, "Loaded settings: ")
            val instanceId = query.instanceIdentifier
            val editor = (loader.context as Context)
                .getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE).edit()
            editor.putString("existing_instance_identifier", instanceId)
            editor.apply()
            (loader.currentSettings as AtomicReference<Any?>).set(parsed)
            ((loader.pendingResult as AtomicReference<*>).get() as ResultSource).trySetResult(parsed)
        }
        return TaskResults.forResult(null)
    }

    /**
     * Builds a SchedulerConfig from the provided clock and three priority entries: DEFAULT at
     * 30000, HIGHEST at 1000 and VERY_LOW at 86400000, each with a second value of 86400000. Only
     * VERY_LOW requires the device-idle flag.
     */
    override fun get(): Any? {
        val provider = target as InstanceProvider
        val clock = provider.get() as TimeSource?
        val requirements = hashMapOf(
            DeliveryPriority.DEFAULT to PriorityConfig(30000L, 86400000L, emptySet()),
            DeliveryPriority.HIGHEST to PriorityConfig(1000L, 86400000L, emptySet()),
            DeliveryPriority.VERY_LOW to PriorityConfig(
                86400000L,
                86400000L,
                Collections.unmodifiableSet(HashSet(listOf(JobFlag.DEVICE_IDLE)))
            )
        )
        if (clock == null) {
            throw NullPointerException("missing required property: clock")
        }
        // This check passes only while DeliveryPriority has no more values than the three
        // configured here.
        if (requirements.keys.size < DeliveryPriority.values().size) {
            throw IllegalStateException("Not all priorities have been configured")
        }
        return SchedulerConfig(clock, requirements)
    }

    override fun retrieve(key: ConfigKey): Any? {
        return ConfigDefaults.retrieve(this, key)
    }

    override fun getConfigKind(): ConfigKind = ConfigKinds.DEFAULT

    override fun retrieveWithPriority(key: ConfigKey, priority: KeyPriority?): Any? {
        return ConfigDefaults.retrieveWithPriority(this, key, priority)
    }

    override fun containsKey(key: ConfigKey?): Boolean = ConfigDefaults.containsKey(this, key)

    override fun listKeys(): Set<*> = ConfigDefaults.listKeys(this)

    override fun onCanceled() {
        (target as CountDownLatch).countDown()
    }

    /**
     * Kind 13 releases the session callbacks under the controller lock. If the state ordinal is 3,
     * 5 or 6 and the failure is not a cancellation, it logs and finishes closing. Kind 20 closes
     * the camera image, and other kinds only log.
     */
    override fun onFutureFailure(t: Throwable?) {
        when (kind) {
            13 -> {
                val controller = target as SessionController
                synchronized(controller.lock) {
                    val callbacks = controller.callbackHolder.current as SessionCallbacks
                    callbacks.release()
                    if (SessionStates.ordinalOf(controller.state) in setOf(3, 5, 6)) {
                        if (t !is CancellationException) {
                            CameraLog.logFailure("CaptureSession", "Opening session with fail ${SessionStates.nameOf(controller.state)}", t)
                            controller.finishClose()
                        }
                    }
                }
            }
            20 -> {
                (target as CameraImage).close()
            }
            else -> {
                CameraLog.logError("ProcessingSurfaceTextur", "Failed to extract Listenable<Surface>.", t)
            }
        }
    }

    /**
     * Kind 0 produces '1' followed by one code character per ConsentType in enum order, using
     * UNSET for missing entries. Two consent types give a three-character string, and parseState
     * reads it back.
     */
    override fun toString(): String {
        return when (kind) {
            0 -> {
                val result = StringBuilder("1")
                val map = target as EnumMap<ConsentType, ConsentSource>
                ConsentType.values().forEach { type ->
                    val state = map[type] ?: ConsentSource.UNSET
                    result.append(state.code)
                }
                result.toString()
            }
            else -> super.toString()
        }
    }

    companion object {
        /**
         * Kinds without a case here, including 0, get an empty consent map.
         */
        private fun initialTarget(kind: Int): Any? {
            return when (kind) {
                7 -> CountDownLatch(1)
                9 -> Clocks.WALL
                11 -> MutableOptions.create()
                12 -> Constants.DEFAULT
                24 -> Guard(Any())
                else -> EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
            }
        }

        private fun createCopy(original: EnumMap<ConsentType, ConsentSource>): EnumMap<ConsentType, ConsentSource> {
            return EnumMap<ConsentType, ConsentSource>(ConsentType::class.java).apply {
                putAll(original)
            }
        }

        /**
         * Wires a FingerprintClient from system services: a signal cache and API client, settings,
         * package, sensor and user sources grouped into SignalProviders, and a device identifier
         * built on a local transport plus a request spec. Each call builds a new graph.
         */
        private fun buildTarget(context: Context): Any? {
            val holderRef = Ref()
            // Falls back to the given context when no application context is available
            val appContext = runCatching { context.applicationContext!! }.getOrDefault(context)
            holderRef.value = AppContextHolder(appContext, 0.toByte())
            val holder = holderRef.value as AppContextHolder
            val holderContext = holder.context
            val services = SystemServices(holderContext)
            val cache = services.cache
            val signalCache = SignalCache(cache, cache, true)
            val storage = services.storage
            val apiTransport = Composite(storage, signalCache, 10, false)
            val clientTag = services.clientTag
            val apiClient = ApiClient(
                apiTransport,
                "https://api.fpjs.io",
                "YOUR_FPJS_API_KEY",
                clientTag,
                false,
                emptyList()
            )
            val resolver = services.contentResolver
            val systemSettings = SettingsResolver(resolver, 1)
            val globalSettings = SettingsResolver(resolver, 1)
            val taggedValue = TaggedValue(15)
            val taggedFactory = TaggedFactory(15)
            val factoryRef = Ref(taggedFactory)
            val secureSettings = SettingsResolver(resolver, 1)
            val signalSource = PlainSignalSource(15)
            val signalProvider = PlainSignalProvider(15)
            val packageManager = services.packageManager
            val packageInfo = PackageInfoSource(packageManager, 29)
            val sensorManager = services.sensorManager
            val sensorReader = SensorManagerHolder(sensorManager, 1)
            val userManager = services.userManager
            val userInfo = UserInfoSource(userManager, 27)
            val deviceStore = services.deviceStore
            val networkInfo = services.networkInfo
            val measurementInfo = services.measurementInfo
            val providers = SignalProviders(
                systemSettings,
                globalSettings,
                taggedValue,
                packageInfo,
                sensorReader,
                userInfo,
                clientTag,
                networkInfo,
                measurementInfo,
                factoryRef,
                secureSettings,
                signalSource,
                signalProvider,
                deviceStore
            )
            val localTransport = Composite(storage, null, 10, false)
            val versionName = services.versionName
            val versionRange = services.versionRange
            val requestSpec = RequestSpec(versionName, "YOUR_FPJS_API_KEY", versionRange, 17, false)
            val transport = Composite(localTransport, requestSpec, 12, false)
            val deviceIdSource = DeviceIdSource(holderContext)
            val infoReader = InfoReader(cache)
            val infoRef = Ref(infoReader)
            val config = services.config
            val identifier = DeviceIdentifier(transport, deviceIdSource, infoRef, config)
            return FingerprintClient(apiClient, providers, identifier, storage, 0)
        }

        /**
         * Returns an empty kind 0 state unless the string starts with '1' and has at least one
         * character per consent type after it. Each following character is matched to a
         * ConsentSource code, and an unknown character gives UNSET.
         */
        @JvmStatic
        fun parseState(serialized: String): TaggedDelegate {
            val map = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
            if (serialized.length <= ConsentType.values().size || serialized[0] != '1') {
                return TaggedDelegate(0)
            }
            var charIndex = 1
            for (type in ConsentType.values()) {
                val code = serialized[charIndex++]
                map[type] = ConsentSource.values().firstOrNull { it.code == code } ?: ConsentSource.UNSET
            }
            return TaggedDelegate(map)
        }
    }
}
