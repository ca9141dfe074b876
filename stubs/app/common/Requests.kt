// Stand-ins for firebase-messaging's bound intent request (renamed app.common.BoundRequest) and CameraX's provider-init resolver (app.common.DispatchCall: kind 5 completes with the runtime).
package app.common

import android.content.Intent
import futures.Completer
import futures.FutureResolver
import java.util.concurrent.CompletableFuture

class BoundRequest(@JvmField val intent: Intent) {
    @JvmField val completion = CompletableFuture<Any?>()
}

class DispatchCall(@JvmField val kind: Int, @JvmField val owner: Any?, @JvmField val value: Any?) : FutureResolver {
    override fun attachCompleter(completer: Completer): Any {
        completer.set(value)
        return "DispatchCall[$kind]"
    }
}
