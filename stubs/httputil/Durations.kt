// Stand-in for OkHttp's Util.checkDuration under a renamed name: a timeout in milliseconds.
package httputil

import java.util.concurrent.TimeUnit

object Durations {
    @JvmStatic fun toMillis(duration: Long, unit: TimeUnit): Int = unit.toMillis(duration).toInt()
}
