// Stand-in for an RxJava Observable wrapper (obfuscated T7.l_2) around its source.
package T7

import io.reactivex.Observable
import io.reactivex.Observer

class l_2<T : Any>(private val source: Observable<T>) : Observable<T>() {
    override fun subscribeActual(observer: Observer<in T>) = source.subscribe(observer)
}
