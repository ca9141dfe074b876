// Stand-ins for kotlinx-coroutines Channel and its trySend results.
package channels

interface MessageChannel {
    fun trySend(message: Any?): Any?
}

class ClosedResult(@JvmField val cause: Throwable?)

class FailedResult
