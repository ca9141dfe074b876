// Stand-ins for Retrofit internals: L_2 Platform (a = callback executor, c = the platform), c_2 BuiltInConverters; Retrofit.Builder adds the real ones itself.
package G9

import java.util.concurrent.Executor

class L_2 {
    fun a(callbackExecutor: Executor?): List<Any?> = emptyList()
    fun b(): List<Any?> = emptyList()

    companion object {
        @JvmField val a: Executor? = null
        @JvmField val c = L_2()
    }
}

class c_2(val kind: Int)
