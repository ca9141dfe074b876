// Stand-ins for gms measurement's phenotype flags under obfuscated names: each supplier's b hands out its flag holder, whose flags give their default value (a = get); A4.a checks the flag state.
package com.google.android.gms.internal.measurement

class PhenotypeFlag(private val value: Any) {
    fun a(): Any = value
}

class FlagSupplier(private val holder: Any) {
    fun get(): Any = holder
}

object A4 {
    @JvmStatic fun a() {}
}

interface V3_2
class Y3_2 : V3_2 { companion object { @JvmField val a = PhenotypeFlag(false) } }
class W3_2 { companion object { @JvmField val b = FlagSupplier(Y3_2()) } }

interface n4_2
class q4_2 : n4_2 { companion object { @JvmField val d = PhenotypeFlag(false); @JvmField val e = PhenotypeFlag(false) } }
class o4_2 { companion object { @JvmField val b = FlagSupplier(q4_2()) } }

interface l3_2
class o3_2 : l3_2 { companion object { @JvmField val J = PhenotypeFlag(0L) } }
class m3_2 { companion object { @JvmField val b = FlagSupplier(o3_2()) } }

interface s4_2
class r4_2 : s4_2 { companion object { @JvmField val a = PhenotypeFlag(false) } }
class p4_2 { companion object { @JvmField val b = FlagSupplier(r4_2()) } }

interface P3_2
class S3_2 : P3_2 { companion object { @JvmField val a = PhenotypeFlag(false) } }
class Q3_2 { companion object { @JvmField val b = FlagSupplier(S3_2()) } }

interface w3_2
class v3_2 : w3_2 { companion object { @JvmField val b = PhenotypeFlag(false) } }
class t3_2 { companion object { @JvmField val b = FlagSupplier(v3_2()) } }

interface E4_2
class D4_2 : E4_2 { companion object { @JvmField val a = PhenotypeFlag(false) } }
class B4_2 { companion object { @JvmField val b = FlagSupplier(D4_2()) } }
