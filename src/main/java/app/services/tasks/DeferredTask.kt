/*
 * Runs one of many small deferred actions against whatever object it was built with, so a single
 * Runnable type can be posted to handlers, executors or views. The kind number fixed at
 * construction selects the branch in run, and every branch casts target to the type it needs, so a
 * mismatched target and kind throws ClassCastException when run is called. Branches share no state
 * with each other; all mutable state lives on the target.
 */
package app.services.tasks

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import androidx.activity.q_2
import androidx.lifecycle.M_2
import androidx.lifecycle.f0_2
import app.callbacks.CallbackWrapper
import app.camera.CameraDevice2
import app.camera.FacingFilter
import app.camera.ReleaseSignal
import app.capture.CameraRuntime
import app.capture.CameraSelection
import app.capture.CaptureSession
import app.common.BoundRequest
import app.common.DispatchCall
import app.common.KmlDocument
import compat.ColorHelper
import app.futures.FutureUtils
import app.forms.DetailsScrollFragment
import app.forms.FormScrollFragment
import app.forms.ReviewScrollFragment
import app.forms.SummaryScrollFragment
import app.image.TaskHolder
import imaging.ImageLoader
import app.lifecycle.ActivityLivenessCallback
import app.list.RefreshingListFragment
import app.options.OptionClickAction
import app.provider.ActivityProvider
import app.provider.ProviderHolder
import app.push.PushPayload
import app.queue.WorkQueue
import app.sheet.SettleTracker
import app.task.SchedulerStep
import app.task.TaskScheduler
import app.tasks.ListenerHolder
import app.tasks.ReopenCallback
import app.textfield.DropdownIconController
import app.textfield.IconAnimator
import app.adapters.FutureCallbacks
import app.util.MiscUtils
import br.com.renvavex.plataformamobc.services.push.MyFirebaseMessagingService
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityHistoryActivity
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.jallelor.sdk.cameray.if_
import com.jallelor.sdk.class_.do_
import com.jallelor.sdk.this_.else_
import java.util.ArrayDeque
import java.util.LinkedHashSet

/**
 * kind is not range-checked: any value outside 0 to 28 reaches the final branch, which expects a
 * ListenerHolder.
 */
class DeferredTask(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {

    /**
     * The ReleaseSignal argument is not stored and only selects this overload, which fixes kind 27
     * so run releases the session.
     */
    constructor(target: CaptureSession, unused: ReleaseSignal) : this(target, 27)

    /**
     * Builds a camera selection holding one filter with facing 1, obtains the shared provider
     * future, maps it through CallbackWrapper, stores the chained future on the OptionClickAction,
     * and hands the selection to ActivityLivenessCallback on the activity's main executor once the
     * future finishes.
     */
    private fun initConsentFlow() {
        target as OptionClickAction
        val filters = LinkedHashSet<FacingFilter>().apply { add(FacingFilter().apply { facing = 1 }) }
        val selection = CameraSelection()
        selection.filters = filters
        val activity = target.activity as Activity
        val manager = ProviderHolder.INSTANCE
        // The shared future is created once and cached on the holder
        val future = synchronized(manager.lock) {
            var cached = manager.future
            // The check and the store both happen under manager.lock, so concurrent callers end up
            // with one future; only the first caller's activity builds the CameraRuntime, and
            // later activities reuse that future.
            if (cached == null) {
                val runtime = CameraRuntime(activity)
                cached = FutureUtils.fromCallback(DispatchCall(5, manager, runtime))
                manager.future = cached
            }
            cached
        }
        val provider = ActivityProvider(activity)
        val handler = MiscUtils.getTertiaryInstance()
        // The mapping step runs on the handler from MiscUtils, and the chained result is kept in
        // target.pendingFuture before the completion listener is attached.
        val chained = FutureCallbacks.transform(future, CallbackWrapper(provider, 1), handler)
        target.pendingFuture = chained
        chained.addListener(
            ActivityLivenessCallback(5, target, selection),
            ColorHelper.getMainExecutor(target.activity as Activity)
        )
    }

    override fun run() {
        when (kind) {
            0 -> {
                target as ValueAnimator
                else_.a(target)
            }

            1 -> {
                // Persists the message queue as one string in which every message is followed by
                // the separator, so messages a and b with separator "," become "a,b," with a
                // trailing separator, and an empty queue stores an empty string.
                target as KmlDocument
                val messages = target.queue as ArrayDeque<String>
                // Holding the deque's monitor during iteration keeps other code that locks the
                // same deque from changing it mid-loop; commit writes synchronously on the calling
                // thread.
                synchronized(messages) {
                    val editor: SharedPreferences.Editor = (target.preferences as SharedPreferences).edit()
                    val key = target.key as String
                    val sb = StringBuilder()
                    for (message in messages) {
                        sb.append(message)
                        sb.append(target.separator as String)
                    }
                    editor.putString(key, sb.toString()).commit()
                }
            }

            2 -> {
                // Completes target.completion with null after logging the intent action, so
                // whatever waits on it can continue even though processing did not finish.
                target as BoundRequest
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: " + target.intent.action + " finishing."
                )
                target.completion.complete(null)
            }

            3 -> initConsentFlow()

            4 -> {
                // The field is cleared after cancel, so a second run of this branch finds null and
                // does nothing.
                target as TaskHolder
                val task = target.pendingTask
                if (task != null) {
                    task.cancel()
                    target.pendingTask = null
                }
            }

            5 -> {
                target as SettleTracker
                // posted is cleared before settleTo or sheet.x is called, so it already reads
                // false during those calls; if sheet.i is null or continueSettle returns false,
                // sheet.x is called only when sheet.h equals 2.
                target.posted = false
                val sheet = target.behavior as SideSheetBehavior<*>
                val helper = sheet.i
                if (helper != null && helper.continueSettle()) {
                    target.settleTo(target.targetState)
                } else if (sheet.h == 2) {
                    sheet.x(target.targetState)
                }
            }

            6 -> {
                // WebView methods must be called on the thread that created the WebView, so this
                // branch has to run on that thread.
                target as WebView
                target.loadUrl("file:///android_asset/htmls/error.html")
            }

            7 -> {
                target as IconAnimator
                target.animateIcon(true)
            }

            8 -> {
                target as DropdownIconController
                // The popup state is read once and used both for updateChecked and for the checked
                // field, so the two agree.
                val showing = target.autoCompleteView.isPopupShowing
                target.updateChecked(showing)
                target.checked = showing
            }

            9 -> {
                target as TextInputLayout
                target.d.requestLayout()
            }

            10 -> {
                target as FormScrollFragment
                // fullScroll jumps to the bottom; binding!! throws if it is null.
                target.binding!!.scrollView.fullScroll(View.FOCUS_DOWN)
            }

            // Kinds 11 to 13 repeat kind 10's scroll to the bottom for other fragment types, with
            // the same binding!! requirement.
            11 -> {
                target as DetailsScrollFragment
                target.binding!!.scrollView.fullScroll(View.FOCUS_DOWN)
            }

            12 -> {
                target as SummaryScrollFragment
                target.binding!!.scrollView.fullScroll(View.FOCUS_DOWN)
            }

            13 -> {
                target as ReviewScrollFragment
                target.binding!!.scrollView.fullScroll(View.FOCUS_DOWN)
            }

            14 -> {
                target as RefreshingListFragment
                // The isAdded check skips the refresh update for a fragment no longer attached;
                // binding!! still throws if the binding is null while the fragment is attached.
                if (target.isAdded) {
                    target.binding!!.swipeRefresh.setRefreshing(false)
                }
            }

            15 -> {
                target as MyFirebaseMessagingService
                // A non-empty imageUrl is loaded into target.imageTarget; a null or empty value
                // shows the notification at once through showNotification(null, false).
                val imageUrl = PushPayload.imageUrl
                if (imageUrl != null && imageUrl.length != 0) {
                    if (PushPayload.imageUrl.length != 0) {
                        ImageLoader.get().load(PushPayload.imageUrl).into(target.imageTarget)
                    }
                } else {
                    target.showNotification(null, false)
                }
            }

            16 -> {
                target as androidx.activity.p_2
                target.invalidateMenu()
            }

            17 -> {
                target as androidx.activity.o_2
                // The stored runnable runs at most once because the field is cleared after it
                // runs; if run throws, the field keeps its value.
                val runnable = target.b
                if (runnable != null) {
                    runnable.run()
                    target.b = null
                }
            }

            18 -> {
                target as q_2
                q_2.a(target)
            }

            19 -> {
                target as Activity
                // Nothing happens when the activity is finishing; from API 28 the platform
                // recreate is used directly.
                if (!target.isFinishing) {
                    val sdk = Build.VERSION.SDK_INT
                    if (sdk >= Build.VERSION_CODES.P) {
                        target.recreate()
                    } else {
                        // Below API 28 the activity is recreated through the reflected hooks when they are present
                        val relaunch = sdk == Build.VERSION_CODES.O || sdk == Build.VERSION_CODES.O_MR1
                        val relaunchMethod = androidx.core.app.i_2.f
                        if ((!relaunch || relaunchMethod != null) &&
                            (androidx.core.app.i_2.e != null || androidx.core.app.i_2.d != null)
                        ) {
                            try {
                                // A null token, a null second reflected value, or any exception
                                // from these reads skips to the plain recreate fallback.
                                val token = androidx.core.app.i_2.c.get(target)
                                val thread = if (token != null) androidx.core.app.i_2.b.get(target) else null
                                if (token != null && thread != null) {
                                    val application = target.application
                                    val callbacks = androidx.core.app.h_2(target)
                                    // The callbacks object is registered before the relaunch, and
                                    // the post in finally runs whether the relaunch returns or
                                    // throws.
                                    application.registerActivityLifecycleCallbacks(callbacks)
                                    val handler = androidx.core.app.i_2.g
                                    try {
                                        handler.post(androidx.core.app.e_2(callbacks, token))
                                        try {
                                            if (!relaunch) {
                                                target.recreate()
                                            } else {
                                                // On API 26 and 27 the reflected method is invoked
                                                // on the thread object with the token and fixed
                                                // arguments instead of calling recreate.
                                                relaunchMethod!!.invoke(thread, token, null, null, 0, false, null, null, false, false)
                                            }
                                        } finally {
                                            handler.post(androidx.core.app.f_2(application, callbacks))
                                        }
                                        // The fallback is skipped only when the relaunch returns
                                        // normally; a throw inside is caught below, and execution
                                        // then reaches the plain recreate.
                                        return
                                    } catch (ignored: Throwable) {
                                    }
                                }
                            } catch (ignored: Throwable) {
                            }
                        }
                        target.recreate()
                    }
                }
            }

            20 -> {
                target as View
                val imm = target.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Flags 0 asks for the keyboard without SHOW_IMPLICIT, and the boolean result of
                // showSoftInput is ignored.
                imm.showSoftInput(target, 0)
            }

            21 -> {
                target as M_2
                // ON_PAUSE is dispatched only when b is 0, and ON_STOP only when a is 0 and c is
                // true; c is set on the pause path or may already be true, so with b non-zero
                // ON_STOP is sent only if c was set earlier.
                if (target.b == 0) {
                    target.c = true
                    target.f.f(androidx.lifecycle.n_2.ON_PAUSE)
                }
                if (target.a == 0 && target.c) {
                    target.f.f(androidx.lifecycle.n_2.ON_STOP)
                    target.d = true
                }
            }

            22 -> {
                target as if_
                if_.f(target)
            }

            23 -> {
                target as do_
                do_.a(target)
            }

            24 -> {
                target as TaskScheduler
                // The work is not run directly; a SchedulerStep of kind 1 is posted onto the
                // target's WorkQueue.
                val step = SchedulerStep(target, 1)
                (target.queue as WorkQueue).post(step)
            }

            25 -> {
                target as IrregularityHistoryActivity
                // The spinner is stopped only when the activity window has focus and swipe.c is
                // true.
                if (target.hasWindowFocus()) {
                    val swipe = target.binding.swipeRefresh
                    if (swipe.c) {
                        swipe.setRefreshing(false)
                    }
                }
            }

            26 -> {
                target as CameraDevice2
                target.close()
            }

            27 -> {
                target as CaptureSession
                target.release()
            }

            28 -> {
                target as f0_2
                // Nothing happens when target.b is true; otherwise whether the controller state
                // equals 6 is passed to a_2.p, then the controller opens through tryForceOpen when
                // shouldForceOpen returns true and through tryOpen when it does not, with true
                // passed in both cases.
                if (!target.b) {
                    com.combateafraude.documentdetector.controller.utils.a_2.p(
                        null,
                        (target.d as ReopenCallback).controller.state == 6
                    )
                    val force = (target.d as ReopenCallback).shouldForceOpen()
                    val controller = (target.d as ReopenCallback).controller
                    if (force) {
                        controller.tryForceOpen(true)
                    } else {
                        controller.tryOpen(true)
                    }
                }
            }

            else -> {
                // Any kind above 28 or below 0 ends here.
                target as ListenerHolder
                target.listener.notifyListener()
            }
        }
    }
}
