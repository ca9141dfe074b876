// Stand-in for RxJava's ObservableInterval under an obfuscated name: d = observeOn, b = subscribe.
package T7

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.Scheduler
import java.util.concurrent.TimeUnit

class f_2(private val source: Observable<Long>) {
    constructor(initialDelay: Long, period: Long, unit: TimeUnit, scheduler: Scheduler) :
        this(Observable.interval(initialDelay, period, unit, scheduler))

    fun d(scheduler: Scheduler) = f_2(source.observeOn(scheduler))

    fun b(observer: Observer<in Long>) = source.subscribe(observer)
}
