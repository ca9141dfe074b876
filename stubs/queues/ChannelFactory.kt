// Stand-in for kotlinx-coroutines' Channel(capacity, onBufferOverflow, onUndeliveredElement) factory.
package queues

import channels.MessageChannel
import java.util.concurrent.ConcurrentLinkedQueue

object ChannelFactory {
    @JvmStatic
    fun create(capacity: Int, flags: Int, onUndelivered: Any?): MessageChannel = object : MessageChannel {
        val queue = ConcurrentLinkedQueue<Any?>()

        override fun trySend(message: Any?): Any? = queue.add(message)
    }
}
