package icons

import android.widget.TextView
import br.com.renvavex.plataformamobc.R

object VehicleIconMapper {
    /** Puts the drawable [id] at the start of [view]. */
    @JvmStatic
    fun setStartDrawable(view: TextView, id: Int) = view.setCompoundDrawablesRelativeWithIntrinsicBounds(id, 0, 0, 0)

    /** A vehicle type's icon ("M", "D", else a car), as its map marker. */
    @JvmStatic
    fun iconFor(type: String) = when (type) {
        "M" -> R.drawable.marker_vehicle_m
        "D" -> R.drawable.marker_vehicle_d
        else -> R.drawable.marker_vehicle_c
    }
}
