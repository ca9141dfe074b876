// Stand-in for gms measurement's script list value (zzae).
package com.google.android.gms.internal.measurement

class f_2 : o_2 {
    @JvmField
    val items = ArrayList<o_2>()

    fun s(): Iterator<Int> = items.indices.iterator()

    fun l(index: Int): o_2 = items[index]
}
