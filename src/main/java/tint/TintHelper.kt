package tint

import android.widget.ImageView

/** Tints an image with the given colour. */
object TintHelper {
    @JvmStatic
    fun applyTint(view: ImageView, color: Int) = view.setColorFilter(color)
}
