package tint

import android.widget.ImageView

/** Tints an image with the given colour resource. */
object TintHelper {
    @JvmStatic
    fun applyTint(view: ImageView, colorRes: Int) = view.setColorFilter(view.context.getColor(colorRes))
}
