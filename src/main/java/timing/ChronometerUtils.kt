package timing

import android.os.SystemClock
import databinding.ChronometerBinding

object ChronometerUtils {
    /** Starts the card's chronometer counting down to [startTime] + [countdown] minutes; [key] names the timer. */
    @JvmStatic
    fun start(key: String, startTime: Long, binding: ChronometerBinding, countdown: Long) {
        val end = startTime + countdown * 60_000L
        binding.chronometer.tag = key
        binding.chronometer.isCountDown = true
        binding.chronometer.base = SystemClock.elapsedRealtime() + (end - System.currentTimeMillis())
        binding.chronometer.start()
    }
}
