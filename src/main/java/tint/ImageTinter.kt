package tint

import android.widget.ImageView

object ImageTinter {
    /** Tints the image with [color]. */
    @JvmStatic
    fun setTint(view: ImageView, color: Int) = view.setColorFilter(color)
}
