// Stand-in for concurrent-futures' ListFuture clean-up listener (renamed app.util.ListenerTask): kind 3 drops a CombinedFuture's inputs and results once it is done.
package app.util

import app.adapters.CombinedFuture

class ListenerTask(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 3) {
            (target as CombinedFuture).futures = null
            (target as CombinedFuture).results = null
        }
    }
}
