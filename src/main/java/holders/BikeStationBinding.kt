/*
 * Builds and holds a bike-station card entirely in code, with no layout file: inflate creates
 * every view, stacks them in one vertical LinearLayout and hands each to a constructor field. The
 * fields are public JVM fields that callers fill in and attach listeners to directly, and getRoot
 * satisfies ViewBindingHolder.
 */
package holders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import bindings.ViewBindingHolder

/** The views of a bike-station card (made in code), with the map card's buttons. */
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
    @JvmField val viewStationMini: View,
    @JvmField val primaryButton: Button,
    @JvmField val secondaryButton: Button,
    @JvmField val actionButton: Button,
    @JvmField val extraButton: Button
) : ViewBindingHolder {
    /**
     * The same object as root, exposed under a second name.
     */
    @JvmField val rootLayout = root
    override fun getRoot() = root

    companion object {
        /**
         * The views list holds, in order: texts at 0–8, the CheckBox at 9, a View at 10, the
         * ImageView at 11, Views at 12 and 13, and buttons at 14–17; the casts and the constructor
         * arguments below rely on exactly these indices.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): BikeStationBinding {
            val c: Context = inflater.context
            val texts = List(9) { TextView(c) }
            val buttons = List(4) { Button(c) }
            val views = texts + listOf(CheckBox(c), View(c), ImageView(c), View(c), View(c)) + buttons
            // Views are added in list order, so the card shows them top to bottom in that same
            // order.
            val root = LinearLayout(c).apply { orientation = LinearLayout.VERTICAL; views.forEach { addView(it) } }
            return BikeStationBinding(root, texts[0], texts[1], texts[2], texts[3], texts[4], texts[5], texts[6], texts[7], texts[8],
                views[9] as CheckBox, views[10], views[11] as ImageView, views[12], views[13], buttons[0], buttons[1], buttons[2], buttons[3])
        }
    }
}
