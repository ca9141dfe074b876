/*
 * Gathers many unrelated callbacks in one class: each constructor stores a wrapped object in
 * target together with a kind code, and each method casts target to the type it needs and works on
 * it. Only onSuccess and onFailure branch on kind; every other method assumes target already has
 * the right type, so calling it on an instance built for another purpose throws
 * ClassCastException. The groups are quirk lookup over a list, zoom limits from camera
 * characteristics, image hand-off, network delivery, swipe dismissal, measurement logging and
 * settings parsing. There is also barcode geometry on a BitMatrix, where measureLineDistance feeds
 * estimateModuleSize, which feeds averageEdgeDistance, and findAlignmentPattern scans a window of
 * the matrix.
 */
package app.analytics

import alignment.AlignmentPattern
import alignment.AlignmentPatternFinder
import alignment.ResultPoint
import android.app.Activity
import android.graphics.Rect
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.TotalCaptureResult
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import barcode.NotFoundException
import bitmatrix.BitMatrix
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeMapActivity
import callbacks.Callback
import camera2.CameraImpl
import camera2.EnumOrdinals
import camera2.ZoomImpl
import cameracompat.CameraCharacteristicsCompat
import cameracompat.CameraDeviceCompatApi24
import cameracompat.CameraDeviceCompatApi28
import cameracompat.CameraHandlerWrapper
import cameracompatbase.CameraDeviceCompatBase
import cameracore.ImageAvailableListener
import cameracore.ImageReaderProxy
import cameracore.Quirk
import cameracore.SessionConfig
import cameracore.SurfaceClosedException
import cameraimpl.ImageProxy
import cameraimpl.ProcessingImageReader
import cameraimpl.SessionErrorListener
import cameraimpl.StateError
import clock.CurrentTimeProvider
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.behavior.swipeDirection
import corruption.CorruptionException
import corruption.CorruptionHandler
import delivery.ResponseDeliveryRunnable
import dispatch.DispatchRunnable
import events.EventListener
import executors.CameraExecutors
import futures.FutureCallback
import futures.PendingRunnable
import handlers.HandlerExecutor
import java.util.ArrayList
import java.util.Collections
import java.util.Objects
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.TimeoutException
import logging.Logger
import measurementlog.LogChannel
import network.NetworkRequest
import network.NetworkResponse
import org.json.JSONObject
import quirks.DeviceQuirks
import quirks.PrimaryQuirk
import quirks.SecondaryQuirk
import sessionerrors.SessionErrorRunnable
import settings.Settings
import settings.SettingsJsonTransform
import ui.MessageUtils

/**
 * Shared implementation of several callbacks; [kind] selects the behaviour
 * and [target] holds the wrapped object it works on.
 */
class CameraHelper(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : MessageListener, NetworkResponseListener,
    EventListener,
    AccessibilityViewCommand,
    CorruptionHandler,
    FutureCallback,
    ZoomImpl,
    Callback,
    ImageAvailableListener {

    /**
     * Kind 17 stores the PrimaryQuirk taken from the device quirk list and any other kind stores
     * the SecondaryQuirk; target is null when the lookup finds nothing.
     */
    constructor(kind: Int) : this(
        when (kind) {
            17 -> DeviceQuirks.quirks.findByClass(PrimaryQuirk::class.java) as PrimaryQuirk?
            else -> DeviceQuirks.quirks.findByClass(SecondaryQuirk::class.java) as SecondaryQuirk?
        },
        kind
    )

    /**
     * createDeviceTarget picks the device wrapper from the SDK level, and the result is tagged
     * kind 14.
     */
    constructor(
        device: CameraDevice,
        handler: Handler,
    ) : this(createDeviceTarget(device, handler), 14)

    /**
     * The handler is wrapped in a HandlerExecutor so that deliverResponse can post to its thread.
     */
    constructor(handler: Handler) : this(HandlerExecutor(handler), 9)

    /**
     * ArrayList(list) makes a shallow copy, so later changes to the caller's list do not affect
     * hasQuirkOfType or findByClass.
     */
    constructor(list: ArrayList<*>) : this(ArrayList(list), 21)

    /**
     * The function is stored for handleCorruption, which invokes it.
     */
    constructor(
        produceNewData: Function1<*, Any?>
    ) : this(produceNewData, 10)

    /**
     * Target must be the ConfirmNewBuyZaeMapActivity; the message is shown as a short toast and
     * the activity then closes.
     */
    override fun onMessage(msg: String) {
        val activity: Activity = target as ConfirmNewBuyZaeMapActivity
        MessageUtils.showMessage(activity, msg, Toast.LENGTH_SHORT)
        // The result is set after the message is shown.
        activity.setResult(Activity.RESULT_OK)
        // finish comes after setResult so that RESULT_OK is what the caller receives.
        activity.finish()
    }

    /**
     * Both branches only cast the result to Void?; no other work is done on success.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {

            11 -> {
                val v1 = result as Void?
            }

            else -> {
                val v1 = result as Void?
            }
        }
    }


    override fun onCaptureResult(totalCaptureResult: TotalCaptureResult?) {
    }


    /**
     * Only calls with a null or empty source are accepted, because TextUtils.isEmpty treats null
     * as empty. Those calls are recorded as an "_err" event with origin "auto" and the current
     * wall-clock time.
     */
    override fun onEvent(source: String?, eventName: String?, bundle: Bundle?) {
        val empty = TextUtils.isEmpty(source)
        val recorder = target as MeasurementEventRecorder
        if (!empty) {
            throw IllegalStateException("Unexpected call on client side")
        }
        recorder.recordEvent("auto", "_err", bundle, true, true, System.currentTimeMillis())
    }

    /**
     * The command arguments are ignored; the accessibility action does exactly what a swipe
     * dismissal does.
     */
    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean = dismiss(view)

    /**
     * Returns false and leaves the view alone when the behaviour refuses the dismissal. Otherwise
     * it shifts the view by its full width, makes it transparent, notifies any listener and
     * returns true.
     */
    fun dismiss(view: View): Boolean {
        val behavior = target as SwipeDismissBehavior<*>
        val canDismiss = behavior.canSwipeDismissView(view)
        var handled = false
        if (canDismiss) {
            var rtl = false
            // The view is pushed off the side it would be swiped towards: left for start-to-end
            // in RTL or end-to-start in LTR, otherwise right.
            if (ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                rtl = true
            }
            val direction = behavior.swipeDirection
            handled = true
            // Example: for a 300-pixel-wide view in LTR, START_TO_END keeps +300 and moves the
            // view right, while END_TO_START gives -300.
            var left = view.width
            if (direction == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END && rtl ||
                direction == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START && !rtl) {
                left = -view.width
            }

            // offsetLeftAndRight shifts relative to the current position, so the view ends one
            // full width off its resting place.
            ViewCompat.offsetLeftAndRight(view, left)
            view.alpha = 0.0f
            val listener = behavior.listener
            if (listener != null) {
                listener.onDismiss(view)
            }

        }
        return handled
    }

    /**
     * Whatever the stored function returns is passed back unchanged to the caller.
     */
    override fun handleCorruption(exception: CorruptionException?): Any? {
        return (target as Function1<CorruptionException?, Any?>).invoke(exception)
    }

    /**
     * Target must be the ProcessingImageReader. The incoming reader is not used; the downstream
     * listener is told that the processing reader itself has an image.
     */
    override fun onImageAvailable(imageReader: ImageReaderProxy) {
        val reader = target as ProcessingImageReader
        val lock = reader.lock

        var listener: ImageAvailableListener? = null

        var executor: Executor? = null

        // Listener and executor are read, and the bundle reset and re-armed, under the reader's
        // lock so they stay consistent with one another.
        synchronized(lock) {
            val current = target as ProcessingImageReader
            listener = current.listener
            executor = current.executor
            (target as ProcessingImageReader).imageBundle.reset()
            (target as ProcessingImageReader).setupBundleCallbacks()

        }
        // The listener is called after the lock is released, so its code never runs while holding
        // the lock. Without a listener the notification is dropped; without an executor the
        // listener runs on the current thread.
        if (listener != null) {
            if (executor != null) {
                executor!!.execute(DispatchRunnable(19, this, listener!!))
            } else {
                listener!!.onImageAvailable(target as ProcessingImageReader)
            }
        }
    }

    override fun addRequestOption(builder: CaptureOptionsBuilder) {
    }

    /**
     * Every argument is passed on unchanged to the wrapped handler.
     */
    override fun onNetworkResponse(key: String, status: Int, error: Throwable?, body: ByteArray?, headers: MutableMap<*, *>?) {
        (target as NetworkResponseHandler).handleNetworkResponse(key, status, error, body, headers)
    }

    /**
     * The whole active pixel array is reported as the crop region.
     */
    override fun getCropSensorRegion(): Rect? {
        return (target as CameraCharacteristicsCompat).get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE) as Rect
    }

    /**
     * The maximum digital zoom is clamped to at least 1.0. For example, a missing value gives 1.0,
     * 0.8 gives 1.0 and 4.0 stays 4.0.
     */
    override fun getMaxZoom(): Float {
        val digitalZoom = (target as CameraCharacteristicsCompat).get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM)
        if (digitalZoom == null) {
            return 1.0f
        }
        var zoom = 1.0f

        if ((digitalZoom as Float) < 1.0f) {
            zoom = 1.0f
        } else {
            zoom = digitalZoom
        }
        return zoom
    }

    /**
     * The minimum zoom is fixed at 1.0, which matches the floor that getMaxZoom applies.
     */
    override fun getMinZoom(): Float {
        return 1.0f
    }


    override fun resetZoom() {

    }

    /**
     * Each estimate is divided by 7 and the results are averaged. Example: 70 and 84 give 154 / 14
     * = 11. If one estimate is NaN, the other alone is divided by 7; if both are NaN, the result
     * is NaN.
     */
    fun averageEdgeDistance(point: ResultPoint, other: ResultPoint): Float {
        var first = estimateModuleSize(
            point.x.toInt(),
            point.y.toInt(),
            other.x.toInt(),
            other.y.toInt()
        )
        var second = estimateModuleSize(
            other.x.toInt(),
            other.y.toInt(),
            point.x.toInt(),
            point.y.toInt()
        )
        if (first.isNaN()) {
            return second / 7.0f
        }
        if (second.isNaN()) {
            return first / 7.0f
        }

        return (first + second) / 14.0f
    }

    /**
     * isAssignableFrom means subclasses and implementers also match, unlike the exact class check
     * in findByClass; entries must be non-null.
     */
    fun hasQuirkOfType(type: Class<*>): Boolean {
        val quirks = target as ArrayList<Quirk?>
        for (quirk in quirks) {
            if (type.isAssignableFrom(quirk!!.javaClass)) {
                return true
            }
        }
        return false
    }

    /**
     * Only an exact runtime class match counts, and the first matching entry wins.
     */
    fun findByClass(type: Class<*>): Quirk? {
        val quirks = target as ArrayList<Quirk?>
        for (quirk in quirks) {
            if (quirk!!.javaClass == type) {
                return quirk
            }
        }
        return null
    }


    /**
     * Only settings_version 3 uses the V3 transform; any other value logs an error and falls back
     * to the default transform. A missing key makes getInt throw JSONException, and target must be
     * the CurrentTimeProvider.
     */
    fun parseSettings(json: JSONObject): Settings {
        val version: Int = json.getInt("settings_version")

        val transform: SettingsJsonTransform = if (version != 3) {
            Log.e(
                "FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version $version. Using default settings values.",
                null
            )
            DefaultSettingsJsonTransform(4)

        } else {
            SettingsV3JsonTransform(4)
        }

        return transform.buildFromJson(target as CurrentTimeProvider, json)
    }

    fun deliverResponse(
        request: NetworkRequest<*>?,
        response: NetworkResponse?,
        runnable: PendingRunnable?
    ) {
        // The request must be non-null. It is marked delivered and tagged before posting, so the
        // runnable on the handler thread sees that state.
        request!!.markDelivered()
        request.addMarker("post-response")
        (target as HandlerExecutor).execute(ResponseDeliveryRunnable(request, response, runnable, 19))
    }

    // Walks the line with Bresenham's algorithm and measures up to the second
    // colour transition.
    fun measureLineDistance(fromX: Int, fromY: Int, toX: Int, toY: Int): Float {
        val steep: Boolean
        val startX: Int
        val startY: Int
        val endX: Int
        val endY: Int
        // For steep lines x and y are swapped, so the loop always steps along the longer axis;
        // realX and realY swap them back when a pixel is read.
        if (Math.abs(toY - fromY) > Math.abs(toX - fromX)) {
            startX = fromY
            startY = fromX
            endX = toY
            endY = toX
            steep = true
        } else {
            startX = fromX
            startY = fromY
            endX = toX
            endY = toY
            steep = false
        }
        val dx = Math.abs(endX - startX)
        val deltaY = endY - startY
        val dy = Math.abs(deltaY)
        // Starting the error at -dx/2 centres the Bresenham rounding, so y steps at the halfway
        // points.
        var error = -dx / 2
        val xStep = if (startX < endX) 1 else -1
        val yStep = if (startY < endY) 1 else -1
        // xLimit is one past endX, so the end pixel is still visited.
        val xLimit = endX + xStep
        var x = startX
        var y = startY
        var state = 0
        while (x != xLimit) {
            val realX = if (steep) y else x
            val realY = if (steep) x else y
            // State 0 waits for the first white pixel, state 1 for the next black one, and in
            // state 2 the next white pixel ends the walk. The distance returned is measured to
            // that pixel.
            if ((state == 1) == (target as BitMatrix).get(realX, realY)) {
                if (state == 2) {
                    val diffX = x - startX
                    val diffY = y - startY
                    return Math.sqrt((diffY * diffY + diffX * diffX).toDouble()).toFloat()
                }
                state += 1
            }
            error += dy
            if (error > 0) {
                // The walk stops early once y has reached endY and would step past it.
                if (y == endY) {
                    break
                }
                y += yStep
                error -= dx
            }
            x += xStep
        }
        // If the line ends while still in state 2, the run is treated as reaching one pixel past
        // the end; otherwise NaN means the pattern was not found.
        return if (state == 2) {
            val diffX = xLimit - startX
            Math.sqrt((deltaY * deltaY + diffX * diffX).toDouble()).toFloat()
        } else {
            Float.NaN
        }

    }

    /**
     * Measures from the start toward (toX, toY), then the same length mirrored to the other side,
     * clipped to the matrix, and sums both. One is subtracted because the start pixel is counted
     * in both walks. Either leg being NaN makes the whole result NaN.
     */
    fun estimateModuleSize(fromX: Int, fromY: Int, toX: Int, toY: Int): Float {
        val distance: Float = measureLineDistance(fromX, fromY, toX, toY)
        var otherToX = fromX - (toX - fromX)
        var scale = 1.0f
        var otherToY = 0
        if (otherToX < 0) {
            // Example: fromX 10 and toX 40 give otherToX -20, so scale is 10/30 and the x end
            // clips to 0. With fromY 50 and toY 80, projectedY is 50 - 30/3 = 40.
            scale = fromX.toFloat() / (fromX - otherToX)
            otherToX = 0
        } else {
            val width = (target as BitMatrix).width
            if (otherToX >= width) {
                scale = (width - 1 - fromX).toFloat() / (otherToX - fromX)
                otherToX = width - 1
            }
        }
        val projectedY = (fromY.toFloat() - ((toY - fromY) * scale)).toInt()
        var scaleY = 1.0f
        if (projectedY < 0) {
            scaleY = fromY.toFloat() / (fromY - projectedY)
        } else {
            val height = (target as BitMatrix).height
            if (projectedY >= height) {
                scaleY = (height - 1 - fromY).toFloat() / (projectedY - fromY)
                otherToY = height - 1
            } else {
                otherToY = projectedY
            }
        }
        // The mirrored end x is scaled again by scaleY, so clipping in y shortens the x extent in
        // proportion.
        return (measureLineDistance(
            fromX,
            fromY,
            ((otherToX - fromX) * scaleY + fromX.toFloat()).toInt(),
            otherToY
        ) + distance) - 1.0f
    }

    /**
     * Kind 11 handles a failed camera configuration, and every other kind just closes the
     * ImageProxy target.
     */
    override fun onFailure(throwable: Throwable?) {
        when (kind) {
            11 -> {
                // The first attached session config whose surfaces contain the closed surface gets
                // its first error listener posted on the main thread. Nothing happens if no config
                // matches or it has no listeners.
                if (throwable is SurfaceClosedException) {
                    val camera = target as CameraImpl
                    val surface = throwable.surface

                    var sessionConfig: SessionConfig? = null

                    val iterator = (camera.useCaseAttachState.attachedSessionConfigs() as Collection<SessionConfig>).iterator()
                    while (true) {
                        if (!iterator.hasNext()) break
                        val next = iterator.next()
                        if (Collections.unmodifiableList(next.surfaces).contains(surface)) {
                            sessionConfig = next
                            break
                        }
                    }

                    if (sessionConfig != null) {
                        val executor = CameraExecutors.mainThreadExecutor()
                        val listeners = sessionConfig.errorListeners
                        if (!listeners.isEmpty()) {
                            camera.debugLog("Posting surface closed", Throwable())
                            executor.execute(SessionErrorRunnable(listeners[0] as SessionErrorListener, sessionConfig))
                        }
                    }
                } else if (throwable is CancellationException) {
                    (target as CameraImpl).debugLog("Unable to configure camera cancelled", null)
                } else {
                    val state = (target as CameraImpl).state
                    if (state == 4) {
                        (target as CameraImpl).setState(4, StateError(4, throwable), true)
                    }
                    // Access and timeout errors are also logged; other throwables only go through
                    // the state check above.
                    if (throwable is CameraAccessException) {
                        (target as CameraImpl).debugLog(
                            "Unable to configure camera due to ${throwable.message}",
                            null
                        )
                    } else if (throwable is TimeoutException) {
                        Logger.error(
                            "Camera2CameraImpl",
                            "Unable to configure camera ${(target as CameraImpl).cameraInfo.cameraId}, timeout!"
                        )
                    }
                }
            }
            else -> {
                (target as ImageProxy).close()
            }
        }
    }

    /**
     * The level goes through LogLevelMapping to choose a channel: 1 is debug, 2 error, 3 warning,
     * 4 verbose and anything else info. For errors and warnings, monitor takes precedence over
     * service, and otherwise the local channel is used.
     */
    fun logEvent(
        level: Int,
        message: String,
        args: MutableList<Any?>?,
        monitor: Boolean,
        service: Boolean
    ) {
        val mapped = LogLevelMapping.cases[EnumOrdinals.ordinal(level)]
        val measurement = target as MeasurementService

        var channel: LogChannel? = null
        if (mapped != 1) {
            if (mapped == 2) {
                val logger = measurement.getLogger()
                when {
                    monitor -> {
                        channel = logger.errorMonitor
                    }
                    service -> {
                        channel = logger.error
                    }
                    else -> {
                        channel = logger.errorLocal
                    }
                }
            } else if (mapped == 3) {
                val logger = measurement.getLogger()
                when {
                    monitor -> {
                        channel = logger.warningMonitor
                    }
                    service -> {
                        channel = logger.warning
                    }
                    else -> {
                        channel = logger.warningLocal
                    }
                }
            } else if (mapped != 4) {
                channel = measurement.getLogger().info
            } else {
                channel = measurement.getLogger().verbose
            }
        } else {
            channel = measurement.getLogger().debug
        }

        // args must be non-null. One to three arguments pick the matching overload, while zero or
        // more than three log only the message and drop the arguments. The two-argument overload
        // takes the first argument, then the message, then the second argument.
        val size = args!!.size
        if (size != 1) {
            if (size != 2) {
                if (size != 3) {
                    channel!!.log(message)
                    return
                }
                channel!!.logWithThreeArgs(message, args[0], args[1], args[2])
                return
            }
            channel!!.logWithTwoArgs(args[0], message, args[1])
            return

        }
        channel!!.logWithArg(args[0], message)
    }

    @Throws(NotFoundException::class)
    fun findAlignmentPattern(
        overallModuleSize: Float,
        estAlignmentX: Int,
        estAlignmentY: Int,
        allowanceFactor: Float
    ): AlignmentPattern? {
        // The search window is the estimate plus or minus allowance, clipped to the matrix.
        // Example: module size 4 and factor 4 give allowance 16, so estAlignmentX 100 gives left
        // 84 and width 32. The search throws when the window is narrower than three modules.
        val allowance = (allowanceFactor * overallModuleSize).toInt()
        val left = Math.max(
            0, estAlignmentX - allowance)

        val searchWidth = Math.min(
            (target as BitMatrix).width - 1,
            estAlignmentX + allowance
        ) - left

        if (searchWidth.toFloat() < overallModuleSize * 3.0f) {
            throw NotFoundException.instance
        }

        val top = Math.max(
            0, estAlignmentY - allowance)
        val searchHeight = Math.min(
            (target as BitMatrix).height - 1,
            estAlignmentY + allowance
        ) - top

        if (searchHeight.toFloat() < overallModuleSize * 3.0f) {
            throw NotFoundException.instance
        }
        val finder = AlignmentPatternFinder(target as BitMatrix, left, top, searchWidth, searchHeight, overallModuleSize)

        val finderWidth = finder.width

        val startX = finder.startX
        val maxJ = finderWidth + startX
        val finderHeight = finder.height

        val middleI = finder.startY + finderHeight / 2
        val stateCount = IntArray(3)

        for (iGen in 0..finderHeight - 1) {
            // Search rows alternately below and above the middle row
            val i = (if ((iGen and 1) == 0) (iGen + 1) / 2 else -((iGen + 1) / 2)) + middleI
            stateCount[0] = 0
            stateCount[1] = 0
            stateCount[2] = 0

            // Leading white pixels are skipped, so each row's scan starts on its first black
            // pixel.
            var j = startX
            while (true) {
                if (j >= maxJ || finder.image.get(j, i)) {
                    break
                }
                j++
            }

            // stateCount holds a white, black, white run: slot 1 counts black pixels and slot 2
            // the white pixels after them. Slot 0 is zero for a row's first black run and later
            // carries the white pixels before the current run.
            var currentState = 0
            while (j < maxJ) {
                if (finder.image.get(j, i)) {
                    if (currentState == 1) {
                        stateCount[1] = stateCount[1] + 1
                    } else if (currentState == 2) {
                        if (finder.foundPatternCross(stateCount)) {
                            val confirmed = finder.handlePossibleCenter(i, j, stateCount)
                            if (confirmed != null) return confirmed
                        }
                        // The trailing white of the candidate just tested becomes the leading
                        // white of the next one, and the new black pixel starts slot 1 at 1.
                        stateCount[0] = stateCount[2]
                        stateCount[1] = 1
                        stateCount[2] = 0
                        currentState = 1
                    }

                    else {
                        currentState += 1
                        stateCount[currentState] = stateCount[currentState] + 1
                    }
                } else {
                    if (currentState == 1) {
                        currentState += 1
                    }
                    stateCount[currentState] = stateCount[currentState] + 1
                }
                j++

            }
            // A run still open at the window edge is tested with maxJ as its end column.
            if (finder.foundPatternCross(stateCount)) {
                val confirmed = finder.handlePossibleCenter(i, maxJ, stateCount)
                if (confirmed != null) return confirmed
            }
        }
        // If no candidate was confirmed, the finder's first possible center is returned; if it has
        // none, NotFoundException is thrown.
        if (finder.possibleCenters.isEmpty()) {
            throw NotFoundException.instance
        }
        return finder.possibleCenters[0]
    }


    companion object {
        /**
         * API 28 and later get the Api28 wrapper without a handler, API 24 to 27 get the Api24
         * wrapper, and older versions get the base wrapper; the last two wrap the handler.
         */
        private fun createDeviceTarget(device: CameraDevice, handler: Handler): Any {
            val sdk = Build.VERSION.SDK_INT
            return if (sdk >= Build.VERSION_CODES.P) {
                CameraDeviceCompatApi28(Objects.requireNonNull(device), null)
            } else if (sdk >= Build.VERSION_CODES.N) {
                CameraDeviceCompatApi24(device, CameraHandlerWrapper(handler))
            } else {
                CameraDeviceCompatBase(device, CameraHandlerWrapper(handler))
            }
        }
    }


}
