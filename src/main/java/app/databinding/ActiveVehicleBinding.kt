/*
 * Holds the active_vehicle layout's pager, tabs, close button and ticket-code text. The inflate
 * method builds the root without attaching it to the container and looks each view up once.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import br.com.renvavex.plataformamobc.R
import com.google.android.material.tabs.TabLayout

/** The views of layout active_vehicle that TabsFragment uses. */
class ActiveVehicleBinding(val root: View, val viewPager: ViewPager, val tabLayout: TabLayout, val button: Button, val ticketCodeView: TextView) {
    companion object {
        fun inflate(inflater: LayoutInflater, container: ViewGroup?): ActiveVehicleBinding {
            val root = inflater.inflate(R.layout.active_vehicle, container, false)
            // Each !! throws while inflating if the layout lacks that id. The closeButton id fills
            // the button field.
            return ActiveVehicleBinding(root, root.findViewById<ViewPager>(R.id.viewPager)!!, root.findViewById<TabLayout>(R.id.tabLayout)!!,
                root.findViewById<Button>(R.id.closeButton)!!, root.findViewById<TextView>(R.id.ticketCodeView)!!)
        }
    }
}
