// Stand-in for the liveness SDK's obfuscated animator helper (float_.int_); d does nothing here.
package com.jallelor.sdk.float_

import android.animation.AnimatorSet

object int_ {
    @JvmStatic fun d(animator: AnimatorSet) {}
}
