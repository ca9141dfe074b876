package holders

import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import bindings.ViewBindingHolder

/** The views of a bike-station card. */
class BikeStationBinding(
    @JvmField val root: View,
    @JvmField val nameText: TextView,
    @JvmField val bikesText: TextView,
    @JvmField val colorText: TextView,
    @JvmField val freeSlotsText: TextView,
    @JvmField val totalSlotsText: TextView,
    @JvmField val capacityText: TextView,
    @JvmField val addressText: TextView,
    @JvmField val idText: TextView,
    @JvmField val statusText: TextView,
    @JvmField val favoriteCheck: CompoundButton,
    @JvmField val statusIcon: View,
    @JvmField val bikeIcon: ImageView,
    @JvmField val viewStation: View,
    @JvmField val viewStationMini: View
) : ViewBindingHolder {
    override fun getRoot() = root
}
