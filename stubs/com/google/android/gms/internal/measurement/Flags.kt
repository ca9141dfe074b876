// Stand-ins for gms measurement's feature-flag holders under obfuscated names: each supplier (b) hands out a flag set, each flag's a() is its value (off).
package com.google.android.gms.internal.measurement

class FlagValue(private val value: Any) {
    fun a(): Any = value
}

class FlagSupplier(private val flags: Any) {
    fun get(): Any = flags
}

interface r4_2 {
    companion object {
        @JvmField val b = FlagValue(false)
    }
}

class s4_2 : r4_2

class p4_2 {
    companion object {
        @JvmField val b = FlagSupplier(s4_2())
    }
}

interface q4_2 {
    companion object {
        @JvmField val a = FlagValue(false)
        @JvmField val c = FlagValue(false)
    }
}

class n4_2 : q4_2

class o4_2 {
    companion object {
        @JvmField val b = FlagSupplier(n4_2())
    }
}

interface G3_2 {
    companion object {
        @JvmField val a = FlagValue(false)
    }
}

class D3_2 : G3_2

class E3_2 {
    companion object {
        @JvmField val b = FlagSupplier(D3_2())
    }
}
