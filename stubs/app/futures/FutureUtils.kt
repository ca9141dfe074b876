// Stand-in for concurrent-futures' CallbackToFutureAdapter.getFuture (renamed app.futures.FutureUtils.fromCallback): hands the resolver a completer, returns its future.
package app.futures

import app.concurrent.CompletionCallback
import app.concurrent.SettableFuture
import futures.FutureResolver

object FutureUtils {
    @JvmStatic
    fun fromCallback(resolver: FutureResolver): SettableFuture {
        val completer = CompletionCallback()
        try {
            resolver.attachCompleter(completer)
        } catch (e: Exception) {
            completer.onFailure(e)
        }
        return completer.future
    }
}
