package app.ui.helpers

import android.os.CountDownTimer

/** A bike's time in use (from its seconds, in millis), counted on by its timer while its card shows it. */
class CountdownState(@JvmField val seconds: Long, @JvmField var millis: Long, @JvmField val key: String) {
    @JvmField var isRunning = false
    @JvmField var timer: CountDownTimer? = object : CountDownTimer(Long.MAX_VALUE, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            millis += 1000
        }

        override fun onFinish() {}
    }
}
