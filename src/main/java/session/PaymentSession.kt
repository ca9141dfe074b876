package session

import disposables.DisposableBag
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableContainer

/** The disposable bag each provided presenter keeps its request subscriptions in. */
class PaymentSession(val kind: Int, private val bag: CompositeDisposable = CompositeDisposable()) :
    Disposable by bag, DisposableContainer by bag, DisposableBag {
    fun clear() = bag.clear()
}
