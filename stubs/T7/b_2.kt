// Stand-in for RxJava's ObservableElementAtMaybe observer under an obfuscated name: passes the element at index on, or completes.
package T7

import io.reactivex.MaybeObserver
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class b_2(private val downstream: MaybeObserver<Any?>, private val index: Long) : Observer<Any?> {
    private var upstream: Disposable? = null
    private var count = 0L
    private var done = false

    override fun onSubscribe(d: Disposable) {
        upstream = d
        downstream.onSubscribe(d)
    }

    override fun onNext(t: Any) {
        if (done) return
        if (count++ == index) {
            done = true
            upstream?.dispose()
            downstream.onSuccess(t)
        }
    }

    /**
     * An error after done is dropped here, while RxJava hands it to RxJavaPlugins.onError.
     */
    override fun onError(e: Throwable) {
        if (!done) { done = true; downstream.onError(e) }
    }

    override fun onComplete() {
        if (!done) { done = true; downstream.onComplete() }
    }
}
