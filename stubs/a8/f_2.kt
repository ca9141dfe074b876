// Stand-in for RxJava's Schedulers under an obfuscated name: a = computation(), b = io().
package a8

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

object f_2 {
    @JvmField val a: Scheduler = Schedulers.computation()
    @JvmField val b: Scheduler = Schedulers.io()
}
