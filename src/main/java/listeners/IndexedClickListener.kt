package listeners

import android.view.View
import app.map.fragment.MarkerRefreshTask
import app.parcel.BikeStationArgs
import br.com.renvavex.plataformamobc.data.models.BikeStation

/** Kind 25: a station card's action selects its station on the map and re-icons the station markers. */
class IndexedClickListener(private val kind: Int, private val args: BikeStationArgs, private val item: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        args.mapsFragment.selectedStation = item as BikeStation
        MarkerRefreshTask(0, args.mapsFragment).run()
    }
}
