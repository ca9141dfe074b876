package listeners

import android.os.Parcelable
import android.view.View

/** A screen whose list rows can be picked (and unpicked). */
interface OptionClickListener {
    fun onOptionSelected(view: View, item: Any)
    fun onOptionDeselected(view: View, item: Parcelable)
}
