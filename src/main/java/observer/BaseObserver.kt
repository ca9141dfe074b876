package observer

import io.reactivex.observers.DisposableObserver

/** Base of the app's Rx observers of untyped streams. */
abstract class BaseObserver : DisposableObserver<Any>()
