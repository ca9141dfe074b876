// Stand-ins for androidx concurrent-futures' CallbackToFutureAdapter: its Completer (app.concurrent.CompletionCallback) and Resolver (attachCompleter); CameraX's FutureCallback.
package futures

typealias Completer = app.concurrent.CompletionCallback

interface FutureResolver {
    fun attachCompleter(completer: Completer): Any
}

/** CameraX's FutureCallback. */
interface FutureCallback {
    fun onSuccess(result: Any?)
    fun onFailure(throwable: Throwable?)
}

/** The runnable Volley runs after a response is delivered. */
typealias PendingRunnable = Runnable

/** A cancellable future. */
typealias CancellableFuture = java.util.concurrent.Future<*>
