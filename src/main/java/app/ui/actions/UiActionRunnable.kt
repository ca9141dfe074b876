/*
 * Delivers one boolean into one of six UI or camera actions chosen by kind, so the flag can be
 * applied later on another thread as a plain Runnable. Each branch casts target to its expected
 * type, and any kind above 4 is treated as a CameraControlState update.
 */
package app.ui.actions

import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.common.CameraControlException
import app.compat.ColorHelper
import app.control.CameraControlState
import app.futures.CompletionCallback
import app.map.fragment.MapsFragment
import app.tasks.CameraController
import app.tasks.ControllerTask
import app.tasks.UseCaseController
import com.jallelor.sdk.cameray.if_
import com.jallelor.sdk.cameray.int_

class UiActionRunnable(@JvmField val target: Any, @JvmField val flag: Boolean, @JvmField val kind: Int) : Runnable {

    /**
     * The EditText constructor selects kind 0 with flag false, so only the InputMethodManager path
     * runs.
     */
    constructor(target: EditText) : this(target, false, 0)

    override fun run() {
        when (kind) {
            0 -> {
                target as View
                // With flag true, the insets controller is tried first and the method returns once
                // it shows the IME; with no controller, or with flag false, it falls back to
                // InputMethodManager with SHOW_IMPLICIT.
                if (flag) {
                    val controller = ViewCompat.getWindowInsetsController(target)
                    if (controller != null) {
                        controller.show(WindowInsetsCompat.Type.ime())
                        return
                    }
                }
                val inputMethodManager = ColorHelper.getSystemService(target.context, InputMethodManager::class.java)
                inputMethodManager.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT)
            }

            1 -> {
                target as MapsFragment
                Log.i("Plataforma", "runOnUiThread")
                val binding = target.binding!!
                // A null statusView skips the update; flag true shows the view, and false hides it
                // with GONE so it also takes no layout space.
                binding.statusView?.visibility = if (flag) View.VISIBLE else View.GONE
            }

            2 -> {
                target as if_
                if_.c(target, flag)
            }

            3 -> {
                target as int_
                int_.c(target, flag)
            }

            4 -> {
                target as UseCaseController
                // The flag is stored before the check, so the open attempt sees the new value;
                // tryForceOpen runs only when that value is true and state is 2.
                target.activeResume = flag
                if (target.activeResume && target.state == 2) {
                    target.tryForceOpen(false)
                }
            }

            else -> {
                target as CameraControlState
                val prev = target.active
                val next = flag
                // Nothing happens when the flag matches the current value. Turning active runs the
                // deferred update once on the controller's executor and clears updatePending, and
                // turning inactive drops the completer after failing it.
                if (prev != next) {
                    target.active = next
                    if (next) {
                        if (target.updatePending) {
                            val controller = target.control as CameraController
                            controller.executor.execute(ControllerTask(controller, 0))
                            target.updatePending = false
                        }
                    } else {
                        // Pending completion fails once the control goes inactive
                        val listener = target.completer as CompletionCallback?
                        if (listener != null) {
                            listener.setException(CameraControlException("The camera control has became inactive."))
                            target.completer = null
                        }
                    }
                }
            }
        }
    }
}
