// Stand-in for RxJava's LambdaObserver under an obfuscated name (onNext, onError, onComplete); d = isDisposed.
package Q7

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.LambdaObserver

class a_2<T>(onNext: Consumer<in T>, onError: Consumer<in Throwable>, onComplete: Action) : Observer<T>, Disposable {
    private val inner = LambdaObserver<T>(onNext, onError, onComplete, Functions.emptyConsumer())
    override fun onSubscribe(d: Disposable) = inner.onSubscribe(d)
    override fun onNext(t: T & Any) = inner.onNext(t)
    override fun onError(e: Throwable) = inner.onError(e)
    override fun onComplete() = inner.onComplete()
    override fun dispose() = inner.dispose()
    override fun isDisposed() = inner.isDisposed
    fun d() = isDisposed
}
