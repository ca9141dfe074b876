// Stand-ins for Retrofit's Call, Callback, Response (raw, body) and HttpException, and its CompletableFuture adapter's completions.
package http

import java.util.concurrent.CompletableFuture

typealias HttpCall = retrofit2.Call<*>

class HttpResponse(@JvmField val raw: okhttp3.Response, @JvmField val body: Any?)

/**
 * The message here holds only the status code, while Retrofit's HttpException also appends the
 * response message.
 */
class HttpError(@JvmField val response: HttpResponse) : RuntimeException("HTTP " + response.raw.code())

interface HttpCallback {
    fun onResponse(call: HttpCall, response: HttpResponse)
    fun onFailure(call: HttpCall, error: Throwable)
}

object FutureCompletions {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun complete(future: CompletableFuture<*>, value: Any?) { (future as CompletableFuture<Any?>).complete(value) }
    @JvmStatic fun completeWithError(future: CompletableFuture<*>, error: HttpError) { future.completeExceptionally(error) }
    @JvmStatic fun completeWithThrowable(future: CompletableFuture<*>, error: Throwable) { future.completeExceptionally(error) }
}
