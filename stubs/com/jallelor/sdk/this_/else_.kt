// Stand-in for the liveness SDK's obfuscated animator helper (this_.else_); a does nothing here.
package com.jallelor.sdk.this_

import android.animation.ValueAnimator

object else_ {
    @JvmStatic fun a(animator: ValueAnimator) {}
}
