// Stand-in for gms measurement's script value type (zzap).
package com.google.android.gms.internal.measurement

interface o_2 {
    companion object {
        @JvmField
        val c0: o_2 = object : o_2 {}
    }
}
