// Stand-in for Retrofit's future call adapter callback under a renamed name: completes its future with the body, or with the HTTP error or failure.
package callbacks

import rest.CancellableFuture
import rest.ErrorResponse
import rest.HttpResponse
import rest.ResponseCallback
import rest.RestCall

class CompletionCallback(@JvmField val future: CancellableFuture) : ResponseCallback {
    override fun onCallResponse(call: RestCall, response: HttpResponse) {
        if (response.raw.isSuccessful) future.complete(response.body) else future.completeExceptionally(ErrorResponse(response))
    }

    override fun onCallFailure(call: RestCall, t: Throwable) {
        future.completeExceptionally(t)
    }
}
