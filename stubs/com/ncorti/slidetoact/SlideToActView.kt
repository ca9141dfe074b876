// Stand-in for com.ncorti:slidetoact's SlideToActView (0.11-style listeners), pending its AAR.
package com.ncorti.slidetoact

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Draws nothing and handles no touches, so no listener below is ever called, unlike the library's
 * view, which calls them as the user slides.
 */
class SlideToActView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var onSlideCompleteListener: OnSlideCompleteListener? = null
    var onSlideResetListener: OnSlideResetListener? = null
    var onSlideUserFailedListener: OnSlideUserFailedListener? = null
    var onSlideToActAnimationEventListener: OnSlideToActAnimationEventListener? = null

    interface OnSlideCompleteListener { fun onSlideComplete(view: SlideToActView) }
    interface OnSlideResetListener { fun onSlideReset(view: SlideToActView) }
    interface OnSlideUserFailedListener { fun onSlideFailed(view: SlideToActView, isOutside: Boolean) }
    interface OnSlideToActAnimationEventListener {
        fun onSlideCompleteAnimationStarted(view: SlideToActView, threshold: Float)
        fun onSlideCompleteAnimationEnded(view: SlideToActView)
        fun onSlideResetAnimationStarted(view: SlideToActView, threshold: Float)
        fun onSlideResetAnimationEnded(view: SlideToActView)
    }
}
