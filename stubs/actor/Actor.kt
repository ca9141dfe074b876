// Stand-ins for the kotlinx-coroutines actor internals that datastore's SimpleActor uses.
package actor

import completion.CompletionCallback

class ActorMessage

interface MessageConsumer

class CompletionHandler(@JvmField val onComplete: CompletionCallback, @JvmField val actor: Any?)

class ConsumeLoop(@JvmField val actor: Any?, @JvmField val continuation: Any?)

class UndeliveredHandler private constructor() {
    companion object {
        @JvmField
        val INSTANCE = UndeliveredHandler()
    }
}
