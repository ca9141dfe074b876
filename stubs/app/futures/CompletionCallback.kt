// Stand-in for androidx concurrent's CallbackToFutureAdapter.Completer under a renamed name: setException fails the future.
package app.futures

interface CompletionCallback {
    fun setException(t: Throwable): Boolean
}
