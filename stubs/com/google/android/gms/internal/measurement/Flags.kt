// Stand-ins for gms measurement's phenotype flags under obfuscated names: each supplier (b) hands out its flag holder (one object of both names a caller casts it to), whose flags give their default value (a = get, off); A4.a checks the flag state.
package com.google.android.gms.internal.measurement

class FlagValue(private val value: Any) {
    fun a(): Any = value
}

class FlagSupplier(private val flags: Any) {
    fun get(): Any = flags
}

object A4 {
    @JvmStatic fun a() {}
}

interface r4_2 {
    companion object {
        @JvmField val a = FlagValue(false)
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
        @JvmField val d = FlagValue(false)
        @JvmField val e = FlagValue(false)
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

interface V3_2
class Y3_2 : V3_2 { companion object { @JvmField val a = FlagValue(false) } }
class W3_2 { companion object { @JvmField val b = FlagSupplier(Y3_2()) } }

interface l3_2
class o3_2 : l3_2 { companion object { @JvmField val J = FlagValue(0L) } }
class m3_2 { companion object { @JvmField val b = FlagSupplier(o3_2()) } }

interface P3_2
class S3_2 : P3_2 { companion object { @JvmField val a = FlagValue(false) } }
class Q3_2 { companion object { @JvmField val b = FlagSupplier(S3_2()) } }

interface w3_2
class v3_2 : w3_2 { companion object { @JvmField val b = FlagValue(false) } }
class t3_2 { companion object { @JvmField val b = FlagSupplier(v3_2()) } }

interface E4_2
class D4_2 : E4_2 { companion object { @JvmField val a = FlagValue(false) } }
class B4_2 { companion object { @JvmField val b = FlagSupplier(D4_2()) } }
