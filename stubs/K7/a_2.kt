// Stand-in for RxJava's CompositeDisposable role: any DisposableContainer (session.PaymentSession is one); a_2(kind) makes a CompositeDisposable.
package K7

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.disposables.DisposableContainer

typealias a_2 = DisposableContainer

fun a_2(kind: Int): a_2 = CompositeDisposable()
