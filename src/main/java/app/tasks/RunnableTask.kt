/*
 * Bundles many small jobs into one Runnable: the constructor stores a target and an integer
 * taskId, and run() casts the target to the type that taskId calls for and does that job. Most
 * branches are a single call that closes, cancels, counts down or shuts something down. A few do
 * real work: loading an emoji font and reporting it to a locked callback, fetching a liveness
 * token and launching the face-liveness flow, and post-processing a saved document capture. Each
 * taskId must be paired with a target of the matching type, or a ClassCastException is thrown at
 * run time. Some branches post further RunnableTask instances; id 14 posts id 19.
 */
package app.tasks

import analytics.AnalyticsTracker
import android.animation.AnimatorSet
import android.content.Context
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.net.Uri
import android.os.HandlerThread
import android.view.View

import androidx.core.graphics.TypefaceCompatUtil
import androidx.core.os.TraceCompat
import androidx.core.provider.FontsContractCompat

import api.LivenessService

import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeCupomActivity

import callbacks.CallbackTask
import capture.CaptureResources
import capture.RequestDispatcher
import capture.RequestException
import capture.SaveRequest
import checks.FingerprintCallback

import com.caf.facelivenessiproov.output.failure.SDKFailure
import com.caf.facelivenessiproov.output.fingerprint.Fingerprint
import com.caf.facelivenessiproov.server.models.parameters.TokenLivenessParameters
import com.caf.facelivenessiproov.server.models.response.ServerUnsuccessful
import com.caf.facelivenessiproov.server.models.response.TokenLivenessResponse
import com.combateafraude.documentdetector.controller.server.model.parameter.analytics.event.CaptureTakenEvent
import com.combateafraude.documentdetector.input.CaptureStage
import com.google.android.material.carousel.CarouselLayoutManager
import com.jallelor.sdk.JalleLor
import com.jallelor.sdk.JalleLorCallbackLauncher
import com.jallelor.sdk.float_.int_
import com.jallelor.sdk.if_.for_

import config.AppInfo
import document.CaptureState
import document.DocumentCaptureController
import errors.ErrorCode
import filters.FilterMapping
import emoji.FontLoader
import futures.CancellableFuture
import futures.Completer
import imaging.ActivityHolder
import imaging.CaptureCallback

import java.io.File
import java.io.IOException
import java.util.Calendar
import java.util.LinkedHashSet
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService

import liveness.LivenessListener
import liveness.LivenessSession


import metadata.FontMetadataReader
import results.CapturedImage
import scheduling.ScheduledTask
import scheduling.Scheduler
import steps.CaptureStep
import strings.StringDecoder
import support.Failure
import support.IntegrityRequest
import support.Outcome
import support.SharedStore
import support.Success
import support.WorkerPool
import widgets.StateController
import work.FutureHandle

/**
 * taskId alone selects the branch in run(), and target is untyped and cast inside each branch, so
 * a new job needs both a new id and its cast.
 */
class RunnableTask(val target: Any, val taskId: Int) : Runnable {

    /**
     * Fixes taskId to 14, so the save request becomes the target of the capture post-processing
     * branch; the uri argument is not stored anywhere.
     */
    constructor(request: SaveRequest, uri: Uri) : this(request, 14)

    override fun run() {
        // Ids outside 0 to 22 fall to the else branch, which casts target to for_.
        when (taskId) {
            0 -> {
                // Each callback in the set gets onClosed in the set's insertion order and receives
                // itself as the argument.
                for (callback in target as LinkedHashSet<SessionCallback>) {
                    callback.onClosed(callback)
                }
            }
            1 -> {
                val callback = target as SessionCallback
                callback.onFinished(callback)
            }
            2 -> {
                PendingTask.complete(target as PendingTask)
            }
            3 -> {
                (target as DeferredAction).perform()
            }
            4 -> {
                val activity = target as NewPasswordActivity
                activity.binding.scrollView.fullScroll(View.FOCUS_DOWN)
            }
            5 -> {
                Scheduler.drain((target as ScheduledTask).queue)
            }
            6 -> {
                val loader = target as FontLoader
                // Checking the callback under the lock first lets a load whose callback was
                // already cleared end before any font is fetched.
                synchronized(loader.lock) {
                    if (loader.callback == null) {
                        return
                    }
                }

                try {
                    val info = loader.fetchFontInfo()
                    // Only result code 0 goes on; code 2 takes and releases the lock with nothing
                    // inside it, then, like any other non-zero code, is thrown and reported
                    // through the catch below.
                    val resultCode = info.b()
                    if (resultCode == 2) {
                        synchronized(loader.lock) {
                        }
                    }
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                    // The two trace sections are nested, and each finally ends one of them, so
                    // begin and end calls stay balanced even when building the typeface or reading
                    // the metadata throws.
                    val store = try {
                        TraceCompat.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val typeface = FontsContractCompat.buildTypeface(loader.context, null, arrayOf(info))
                        val buffer = TypefaceCompatUtil.mmap(loader.context, null, info.d())
                        // A null mapped buffer and a null typeface both count as failure and are
                        // reported through the catch.
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            TraceCompat.beginSection("EmojiCompat.MetadataRepo.create")
                            SharedStore(typeface, FontMetadataReader.read(buffer))
                        } finally {
                            TraceCompat.endSection()
                        }
                    } finally {
                        TraceCompat.endSection()
                    }
                    // The callback is read again under the lock, so a result is dropped if the
                    // callback was cleared during the load; cleanUp runs on both the success and
                    // the failure path.
                    synchronized(loader.lock) {
                        loader.callback?.G(store)
                    }
                    loader.cleanUp()
                } catch (throwable: Throwable) {
                    synchronized(loader.lock) {
                        loader.callback?.F(throwable)
                    }
                    loader.cleanUp()
                }
            }
            7 -> {
                (target as CarouselLayoutManager).i0()
            }
            8 -> {
                val tokenFailure = ErrorCode.TOKEN_EXCEPTION
                val session = target as LivenessSession
                val faceLiveness = session.faceLiveness
                // execute() runs the token request synchronously on the calling thread; an
                // IOException or RuntimeException fails the session with TOKEN_EXCEPTION and
                // leaves response null, which ends the branch.
                val response = try {
                    (session.apiClient.service as LivenessService)
                        .requestToken(faceLiveness.a(), TokenLivenessParameters(session.sessionId, faceLiveness.e))
                        .execute()
                } catch (e: IOException) {
                    session.fail(SDKFailure(e.message, tokenFailure))
                    null
                } catch (e: RuntimeException) {
                    session.fail(SDKFailure(e.message, tokenFailure))
                    null
                }
                // The flow is launched only when the HTTP call succeeded, the body is present and
                // it holds a token; any other case falls through to failing the session with the
                // message parsed from errorBody.
                if (response != null) {
                    if (response.raw.isSuccessful()) {
                        val body = response.body
                        if (body != null) {
                            val tokenResponse = body as TokenLivenessResponse
                            if (tokenResponse.token != null) {
                                // When the server asks for an integrity check, this thread blocks
                                // on a one-count latch that both fingerprint callbacks share, so
                                // whichever fires first releases the wait.
                                if (tokenResponse.isDeviceIntegrityCheck) {
                                    val callback = CallbackTask(session, 11)
                                    val checker = session.integrityChecker
                                    val latch = CountDownLatch(1)
                                    val onFailure = FingerprintCallback(0, callback, latch)
                                    val onSuccess = FingerprintCallback(1, callback, latch)
                                    val store = checker.store as SharedStore
                                    val outcome: Outcome = try {
                                        WorkerPool.executor.submit(IntegrityRequest(store, emptyMap(), onSuccess, onFailure))
                                        Success(Unit)
                                    } catch (throwable: Throwable) {
                                        Failure(throwable)
                                    }
                                    // The check could not be started: record the error and release the wait
                                    if (outcome is Failure) {
                                        // The fingerprint is stored on the session reached through
                                        // onSuccess's CallbackTask, carrying "Unknown" and the
                                        // error text, so the launch below still has a value.
                                        val fingerprint = Fingerprint(null, "Unknown", outcome.error.toString())
                                        ((onSuccess.callback as CallbackTask).target as LivenessSession).fingerprint = fingerprint
                                        (onSuccess.latch as CountDownLatch).countDown()
                                    }
                                    // An interrupt only prints the stack trace; the launch then
                                    // goes ahead anyway.
                                    try {
                                        latch.await()
                                    } catch (e: InterruptedException) {
                                        e.printStackTrace()
                                    }
                                }
                                val token = tokenResponse.token
                                val listener = LivenessListener(session, response)
                                val launcher = JalleLorCallbackLauncher()
                                launcher.setListener(listener)
                                val decodedValue = StringDecoder.decode(-85156070425673L, StringDecoder.secondaryTable)
                                val optionsFactory = session.optionsFactory
                                val options = JalleLor.Options()
                                val config = optionsFactory.faceLiveness
                                // Screenshots are always disabled; the filter is NaturalFilter
                                // only when the mapped ordinal of config.d is 1, and
                                // LineDrawingFilter in every other case.
                                options.setEnableScreenshots(false)
                                val filter: JalleLor.Options.Filter = when (FilterMapping.ordinals[Enums.ordinalOf(config.d)]) {
                                    1 -> JalleLor.Options.Filter.NaturalFilter()
                                    else -> JalleLor.Options.Filter.LineDrawingFilter()
                                }
                                options.setFilter(filter)
                                launcher.launch(session.activity, decodedValue, token, options)
                                // Returning here skips the error-body handling below, which is
                                // reached only on the unsuccessful paths.
                                return
                            }
                        }
                    }
                    val message = ServerUnsuccessful.createFromJSON(response.errorBody).message
                    session.fail(SDKFailure(message, tokenFailure))
                }
            }
            9 -> {
                (target as StateController).setActive(false)
            }
            10 -> {
                (target as Completer).set(null)
            }
            11 -> {
                val dispatcher = target as RequestDispatcher
                // Under the dispatcher lock the finished request is cleared and at most one queued
                // request is promoted; pendingRequest is cleared before dispatch so the same
                // request cannot be sent twice.
                synchronized(dispatcher.lock) {
                    dispatcher.activeRequest = null
                    val pending = dispatcher.pendingRequest
                    if (pending != null) {
                        dispatcher.pendingRequest = null
                        dispatcher.dispatch(pending)
                    }
                }
            }
            12 -> {
                (target as ExecutorService).shutdown()
            }
            13 -> {
                // Cancellation is reported to the capture callback as a RequestException with code
                // 0.
                val error = RequestException(0, "Request is canceled", null)
                ((target as androidx.recyclerview.widget.b_2).e as CaptureCallback).onError(error)
            }
            14 -> {
                // Runs after an image is saved: it writes one EXIF attribute into the file, then
                // checks the image and hands it to the document controller.
                val callback = (target as SaveRequest).handler.callback as CaptureCallback
                val path = callback.filePath as String
                val file = File(path)
                val holder = callback.activityHolder as ActivityHolder
                val table = StringDecoder.primaryTable
                val prefix = StringDecoder.decode(-205582096184542L, table)
                val prefsName = StringDecoder.decode(-203666540770526L, table)
                // A missing preference is joined as the text "null", since concatenating a null
                // String? in Kotlin yields that text.
                val attributeValue = prefix + holder.activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                    .getString(StringDecoder.decode(-203799684756702L, table), null) +
                    StringDecoder.decode(-204650088281310L, table) + AppInfo.version +
                    StringDecoder.decode(-204701627888862L, table) + StringDecoder.decode(-204684448019678L, table)
                // A failure to write EXIF is only logged, and handling of the capture goes on.
                try {
                    val exifInterface = ExifInterface(file.canonicalPath)
                    exifInterface.setAttribute(StringDecoder.decode(-204727397692638L, table), attributeValue)
                    exifInterface.saveAttributes()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                val captureTime = callback.captureTime
                val image = CapturedImage(path, captureTime)
                val step = callback.step as CaptureStep
                val controller = step.controller as DocumentCaptureController
                if (!controller.skipsValidation()) {
                    // Retry the capture up to two times while the image fails validation
                    if (controller.retryCount < 2 && !controller.isValidCapture(BitmapFactory.decodeFile(path))) {
                        controller.retryCount++
                        controller.handler.postDelayed(RunnableTask(step, 19), 4000L)
                        controller.restartCapture(null)
                        return
                    }
                    // Resetting here gives the next capture its own two retries.
                    controller.retryCount = 0
                }
                controller.capturedImage = image
                val viewModel = controller.viewModel
                if (viewModel != null) {
                    viewModel.isProcessing.i(false)
                }
                // Elapsed time runs in milliseconds from controller.startTime and is sent with
                // captureTime in the capture-taken event.
                val elapsed = Calendar.getInstance().timeInMillis - controller.startTime
                controller.showPreview(com.combateafraude.documentdetector.controller.utils.a_2.z(path), true)
                val messageRes = controller.stepProvider.currentStep().messageRes
                controller.showMessage(controller.context.getString(messageRes), controller.messageConfig.position, null)
                SharedStore.track(
                    AnalyticsTracker.instance,
                    CaptureTakenEvent(com.combateafraude.documentdetector.controller.utils.c_2.CAPTURE, elapsed, captureTime)
                )
                // Processing the capture is the last step, after the preview, the step message and
                // the analytics event.
                controller.processCapture(path, step.stage as CaptureStage, null)
            }
            // quitSafely lets messages that are already due run and drops the delayed ones before
            // the looper stops.
            15 -> {
                (target as HandlerThread).quitSafely()
            }
            // quitSafely handles messages already due and discards delayed ones before the looper
            // ends.
            16 -> {
                val resources = target as CaptureResources
                // The closed flag, read and set under the lock, makes closing run only once; a
                // second run does nothing.
                synchronized(resources.lock) {
                    if (!resources.closed) {
                        resources.reader.close()
                        resources.surface.release()
                        resources.listener.notifyClosed()
                        resources.closed = true
                    }
                }
            }
            // Cancels the future with interruption of a running task allowed.
            17 -> {
                ((target as FutureHandle).future as CancellableFuture).cancel(true)
            }
            // Releases one count of the latch, such as a thread waiting on a one-count latch.
            18 -> {
                (target as CountDownLatch).countDown()
            }
            19 -> {
                // Stops the capture: it flags the view model, sets stopped and the STOPPED state,
                // then closes the camera session if there is one; id 14 posts this after each
                // retry.
                val controller = (target as CaptureStep).controller as DocumentCaptureController
                val viewModel = controller.viewModel
                if (viewModel != null) {
                    viewModel.isStopped.i(true)
                }
                controller.stopped = true
                controller.state = CaptureState.STOPPED
                val cameraSession = controller.cameraSession
                cameraSession?.close()
            }
            20 -> {
                val monitor = target as StateMonitor
                // Acts only when the owner's state is 2; any other state leaves it untouched.
                if (monitor.owner.state == 2) {
                    monitor.owner.updateState(false)
                }
            }
            21 -> {
                int_.d(target as AnimatorSet)
            }
            22 -> {
                val activity = target as QrCodeCupomActivity
                val scannerView = activity.binding.scannerView
                // The activity is assigned to v before the start call, and the start is skipped
                // when b is null.
                scannerView.v = activity
                val camera = scannerView.b
                camera?.start()
            }
            else -> for_.a(target as for_)
        }
    }
}
