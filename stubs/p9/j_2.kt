// Stand-in for RxKotlin helpers under an obfuscated name: r = subscribeBy(onError, onComplete, onNext), m = Provider.get.
package p9

import b8.a_2
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

object j_2 {
    @JvmStatic
    fun <T : Any> r(source: Observable<T>, onError: (Throwable) -> Unit, onComplete: () -> Unit, onNext: (T) -> Unit): Disposable =
        source.subscribe({ onNext(it) }, { onError(it) }, { onComplete() })

    @JvmStatic fun <T> m(provider: a_2<T>): T = provider.get()
}
