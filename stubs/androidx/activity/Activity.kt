// Stand-ins for androidx.activity internals under obfuscated names: o_2 keeps a runnable to run once (b), p_2 is a menu host (invalidateMenu), q_2 a merged helper (a does nothing here).
package androidx.activity

class o_2 {
    @JvmField var b: Runnable? = null
}

interface p_2 {
    fun invalidateMenu()
}

class q_2 {
    companion object {
        @JvmStatic fun a(target: q_2) {}
    }
}
