// Stand-ins for OkHttp's client builder and client under renamed names (the client hands on to a real OkHttpClient), and its request types.
package httpclient

import httputil.Durations
import java.net.Proxy
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Interceptor
import okhttp3.OkHttpClient

class ClientBuilder {
    /**
     * These timeouts start at 0, which OkHttp reads as no timeout, and retry starts at false,
     * whereas OkHttp's own builder starts with 10-second connect, read and write timeouts and
     * retries by default.
     */
    @JvmField var callTimeout = 0
    @JvmField var connectTimeout = 0
    @JvmField var writeTimeout = 0
    @JvmField var readTimeout = 0
    @JvmField val interceptors = ArrayList<Interceptor>()
    @JvmField var retryOnConnectionFailure = false
    @JvmField var proxy: Proxy? = null
    @JvmField var routeDatabase: Any? = null

    fun connectTimeout(timeout: Long, unit: TimeUnit) { connectTimeout = Durations.toMillis(timeout, unit) }
}

class HttpClient(builder: ClientBuilder) : Call.Factory by okHttpClient(builder)

private fun okHttpClient(builder: ClientBuilder) = OkHttpClient.Builder().apply {
    callTimeout(builder.callTimeout.toLong(), TimeUnit.MILLISECONDS)
    connectTimeout(builder.connectTimeout.toLong(), TimeUnit.MILLISECONDS)
    writeTimeout(builder.writeTimeout.toLong(), TimeUnit.MILLISECONDS)
    readTimeout(builder.readTimeout.toLong(), TimeUnit.MILLISECONDS)
    retryOnConnectionFailure(builder.retryOnConnectionFailure)
    proxy(builder.proxy)
    builder.interceptors.forEach { addInterceptor(it) }
}.build()

class HttpRequest

class RequestContext(@JvmField val tags: Map<Class<*>, Any?>)
