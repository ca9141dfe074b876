package disposables

import io.reactivex.internal.disposables.DisposableContainer

/** What a presenter keeps its request subscriptions in (add); session.PaymentSession is one. */
interface DisposableBag : DisposableContainer
