// Stand-in for Firebase's ExecutorsRegistrar (its lazy executors under renamed fields a_4/b/c): each makes one scheduled executor on first get().
package com.google.firebase.concurrent

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

object ExecutorsRegistrar {
    class LazyExecutor {
        private val executor by lazy { Executors.newSingleThreadScheduledExecutor() }
        fun get(): ScheduledExecutorService = executor
    }

    @JvmField val a_4 = LazyExecutor()
    @JvmField val b = LazyExecutor()
    @JvmField val c = LazyExecutor()
}
