package common

/** A task for [target] chosen by [index]; no task of MainPresenter's (index 19) is known, so it does nothing. */
class IndexedRunnable(val target: Any, val index: Int) : Runnable {
    override fun run() {}
}
