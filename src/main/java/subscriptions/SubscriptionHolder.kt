package subscriptions

import disposables.DisposableBag
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableContainer

/** The disposable bag the CAF screen gives its presenter for the request subscriptions. */
class SubscriptionHolder(val kind: Int, private val bag: CompositeDisposable = CompositeDisposable()) :
    Disposable by bag, DisposableContainer by bag, DisposableBag
