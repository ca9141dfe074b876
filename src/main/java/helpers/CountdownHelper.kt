package helpers

import android.os.SystemClock
import app.ui.helpers.CountdownState
import databinding.ActiveBikeCardBinding

object CountdownHelper {
    /** Shows the bike's time in use on the card's chronometer, and keeps counting it. */
    @JvmStatic
    fun start(binding: ActiveBikeCardBinding, countdown: CountdownState) {
        binding.front.chronometer.base = SystemClock.elapsedRealtime() - countdown.millis
        binding.front.chronometer.start()
        if (!countdown.isRunning) countdown.timer?.start()
        countdown.isRunning = true
    }
}
