// Stand-in for kotlinx-coroutines' Executor.asCoroutineDispatcher under a renamed name; hands on to it.
package app.dispatch

import java.util.concurrent.Executor
import kotlinx.coroutines.asCoroutineDispatcher

object ExecutorWrapper {
    @JvmStatic
    fun wrap(executor: Executor) = executor.asCoroutineDispatcher()
}
