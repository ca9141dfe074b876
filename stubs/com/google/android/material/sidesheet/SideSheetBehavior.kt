// Stand-in for Material's SideSheetBehavior (Material 1.8+, newer than the Material served here) with the obfuscated members read: i its drag helper, h its state, x sets the state.
package com.google.android.material.sidesheet

class SideSheetBehavior<V> {
    interface DragHelper {
        fun continueSettle(): Boolean
    }

    @JvmField var i: DragHelper? = null
    @JvmField var h = 0

    fun x(state: Int) {
        h = state
    }
}
