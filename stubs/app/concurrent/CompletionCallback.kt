// Stand-in for concurrent-futures' CallbackToFutureAdapter.Completer (renamed app.concurrent.CompletionCallback, also futures.Completer) and the future it completes.
package app.concurrent

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor

class CompletionCallback {
    @JvmField val future = SettableFuture()

    fun onSuccess(value: Any?) {
        future.complete(value)
    }

    fun onFailure(error: Throwable?) {
        future.completeExceptionally(error ?: NullPointerException())
    }

    fun set(value: Any?) = onSuccess(value)
}

/** The future a completer completes; addListener runs the listener on its executor once done. */
class SettableFuture : CompletableFuture<Any?>(), ListenableFuture<Any?> {
    override fun addListener(listener: Runnable, executor: Executor) {
        whenComplete { _, _ -> executor.execute(listener) }
    }
}
