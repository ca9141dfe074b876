/*
 * Finds each view of the inflated fragment_maps layout once, at construction, and keeps it in a
 * field, so the fragment reads views without further lookups. Each lookup but statusView ends in
 * !!, so a layout missing one of those ids fails construction with a NullPointerException.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import br.com.renvavex.plataformamobc.R
import com.google.android.gms.maps.MapView

/** The views of layout fragment_maps: the map, its layer and menu buttons, irregularity notice (legend), cards and loading indicator. */
class MapsBinding(@JvmField val root: View) {
    /**
     * findViewById is generic and the field's declared type fixes the cast, so a view of another
     * class under this id fails at construction.
     */
    @JvmField val map: MapView = root.findViewById(R.id.map)!!
    /**
     * Typed as View, so these ids may be any view class.
     */
    @JvmField val fabPos: View = root.findViewById(R.id.fabPos)!!
    @JvmField val fabAgente: View = root.findViewById(R.id.fabAgente)!!
    @JvmField val fabParquimetro: View = root.findViewById(R.id.fabParquimetro)!!
    @JvmField val fabSensor: View = root.findViewById(R.id.fabSensor)!!
    /** The map's buttons, in MapMenuClickListener's kinds: recentre, walking, features, profile, stations, credits. */
    @JvmField val menuButtons: List<View> = listOf(R.id.btRecenter, R.id.btWalking, R.id.btFeatures, R.id.btProfile, R.id.btStations, R.id.btCredits)
        .map { root.findViewById<View>(it)!! }
    @JvmField val irregularityTitle: TextView = root.findViewById(R.id.irregularityTitle)!!
    @JvmField val irregularityMessage: TextView = root.findViewById(R.id.irregularityMessage)!!
    @JvmField val legendLayout: View = root.findViewById(R.id.legendLayout)!!
    /**
     * No !!, so a layout without this id leaves it null, and callers must check it.
     */
    @JvmField val statusView: View? = root.findViewById(R.id.statusView)
    @JvmField val viewPager: ViewPager = root.findViewById(R.id.viewPager)!!
    @JvmField val loadingLayout: View = root.findViewById(R.id.loadingLayout)!!

    /**
     * With attach true, LayoutInflater returns container itself, so root is the container and the
     * lookups search all of it.
     */
    companion object {
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attach: Boolean) =
            MapsBinding(inflater.inflate(R.layout.fragment_maps, container, attach))
    }
}
