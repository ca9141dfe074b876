/*
 * Holds the views of a compact station row that the caller has already created; it builds nothing
 * itself and only exposes them as public JVM fields.
 */
package holders

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import bindings.ViewBindingHolder

/** The views of a compact bike-station row. */
class StationCompactViewHolder(
    @JvmField val root: View,
    @JvmField val nameText: TextView,
    @JvmField val bikesText: TextView,
    @JvmField val colorText: TextView,
    @JvmField val freeSlotsText: TextView,
    @JvmField val capacityText: TextView,
    @JvmField val addressText: TextView,
    @JvmField val idText: TextView,
    @JvmField val maxSlotsText: TextView,
    @JvmField val bikesCountText: TextView,
    @JvmField val bikesCountBadge: View,
    @JvmField val statusText: TextView,
    @JvmField val favoriteCheck: CompoundButton,
    @JvmField val statusIcon: View,
    @JvmField val viewStation: View,
    @JvmField val viewStationMini: View
) : ViewBindingHolder {
    /**
     * Returns the root given at construction, as ViewBindingHolder requires.
     */
    override fun getRoot() = root
}
