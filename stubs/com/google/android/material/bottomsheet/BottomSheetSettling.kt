// Stand-in for BottomSheetBehavior's obfuscated startSettling (L): hands on to the behavior's settleToState.
package com.google.android.material.bottomsheet

import android.view.View

object BottomSheetSettling {
    @JvmStatic
    fun L(behavior: BottomSheetBehavior<*>, child: View, state: Int, releasing: Boolean) = behavior.settleToState(child, state)
}
