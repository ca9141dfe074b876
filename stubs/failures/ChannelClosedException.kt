// Stand-in for kotlinx-coroutines' ClosedSendChannelException.
package failures

class ChannelClosedException(message: String?) : IllegalStateException(message)
