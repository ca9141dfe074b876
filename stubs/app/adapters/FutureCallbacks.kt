// Stand-in for CameraX's Futures (renamed app.adapters.FutureCallbacks): getDone reads a finished future; transform maps a future's value on an executor.
package app.adapters

import app.callbacks.CallbackWrapper
import app.concurrent.CompletionCallback
import app.concurrent.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor

object FutureCallbacks {
    @JvmStatic
    @Throws(ExecutionException::class)
    fun getDone(future: ListenableFuture<*>): Any? {
        check(future.isDone) { "Future was expected to be done: $future" }
        return future.get()
    }

    @JvmStatic
    fun transform(future: ListenableFuture<*>, function: CallbackWrapper, executor: Executor): SettableFuture {
        val out = CompletionCallback()
        // Unlike CameraX, a cancelled input makes getDone throw CancellationException uncaught
        // here, leaving the returned future pending.
        future.addListener({
            try {
                out.onSuccess(function.apply(getDone(future)))
            } catch (e: ExecutionException) {
                out.onFailure(e.cause)
            }
        }, executor)
        return out.future
    }
}
