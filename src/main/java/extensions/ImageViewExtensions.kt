package extensions

import android.content.res.ColorStateList
import android.widget.ImageView

/** Tints the image with [color]. */
fun ImageView.setTint(color: Int) {
    imageTintList = ColorStateList.valueOf(color)
}
