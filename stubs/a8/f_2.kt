// Stand-in for RxJava's Schedulers under an obfuscated name: b = io().
package a8

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

object f_2 {
    @JvmField val b: Scheduler = Schedulers.io()
}
