// Stand-in for RxJava's consumer-backed MaybeObserver under an obfuscated name: hands the success value to its Consumer.
package S7

import io.reactivex.MaybeObserver
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class a_2(private val onSuccess: Consumer<Any?>) : MaybeObserver<Any?> {
    override fun onSubscribe(d: Disposable) {}
    override fun onSuccess(t: Any) = onSuccess.accept(t)
    override fun onError(e: Throwable) {}
    override fun onComplete() {}
}
