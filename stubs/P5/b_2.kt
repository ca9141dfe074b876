// Stand-in for Guava's ListenableFuture under an obfuscated name (P5.b_2): a = addListener.
package P5

import java.util.concurrent.Executor
import java.util.concurrent.Future

interface b_2<V> : Future<V> {
    fun a(listener: Runnable, executor: Executor)
}
