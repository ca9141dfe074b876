/*
 * Keeps RxJava's io scheduler in one static field for Kotlin and Java callers.
 */
package schedulers

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

object SchedulerHolder {
    @JvmField
    val IO: Scheduler = Schedulers.io()
}
