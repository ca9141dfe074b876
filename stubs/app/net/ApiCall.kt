// Stand-ins for Retrofit's Call (execute), Response (raw: isSuccessful, code; body, errorBody) and Callback under renamed names (app.net).
package app.net

interface ApiCall {
    fun execute(): ApiResponse
}

class RawResponse(@JvmField val code: Int) {
    fun isSuccessful() = code in 200..299
}

class ApiResponse(@JvmField val raw: RawResponse, @JvmField val body: Any? = null, @JvmField val errorBody: String? = null)

interface ResponseCallback {
    fun onResponse(call: ApiCall, resp: ApiResponse)
    fun onFailure(call: ApiCall, t: Throwable)
}
