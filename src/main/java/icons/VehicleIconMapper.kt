package icons

import android.widget.TextView

object VehicleIconMapper {
    /** Puts the drawable [id] at the start of [view]. */
    @JvmStatic
    fun setStartDrawable(view: TextView, id: Int) = view.setCompoundDrawablesRelativeWithIntrinsicBounds(id, 0, 0, 0)
}
