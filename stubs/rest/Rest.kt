// Stand-ins for Retrofit's internals under renamed names: a call (request, enqueue), its response and HTTP error, a call adapter and its future, a converter, the await callback and the invocation tag.
package rest

import httpclient.RequestContext
import java.lang.reflect.Method
import java.lang.reflect.Type
import java.util.concurrent.CompletableFuture

interface RestCall {
    fun request(): RequestContext
}

interface Builder : RestCall {
    fun enqueue(callback: ResponseCallback)
}

class HttpResponse(@JvmField val raw: okhttp3.Response, @JvmField val body: Any?)

class ErrorResponse(@JvmField val response: HttpResponse) : RuntimeException("HTTP ${response.raw.code()} ${response.raw.message()}")

class ResponseBodyType(@JvmField val service: Class<*>, @JvmField val method: Method)

interface ResponseCallback {
    fun onCallResponse(call: RestCall, response: HttpResponse)
    fun onCallFailure(call: RestCall, t: Throwable)
}

interface ResponseAdapter {
    fun getReflectedType(): Type
    fun wrapCall(call: Builder): Any
}

interface CallFactory {
    fun getFromService(entry: Any?): Any?
}

class CancellableFuture(@JvmField val call: Builder) : CompletableFuture<Any?>()
