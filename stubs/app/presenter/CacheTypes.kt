// Stand-ins for the file-backed cache's obfuscated types: t1_2 result (K1_2 success, v_2 failure), f1_2 parsed holder, Y0_2 value (N0_2.n its default), x0_2/a0 directory, y1_2 file name, I_2.a background executor.
package app.presenter

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

abstract class t1_2

class K1_2(@JvmField val a: Any?) : t1_2()

class v_2(@JvmField val a: Throwable) : t1_2()

class f1_2(@JvmField val a: Any?)

open class Y0_2

object N0_2 {
    @JvmField val n = Y0_2()
}

open class x0_2

class a0(@JvmField val a: String) : x0_2()

interface y1_2 {
    fun a(): String
}

object I_2 {
    @JvmField val a: ExecutorService = Executors.newSingleThreadExecutor()
}
