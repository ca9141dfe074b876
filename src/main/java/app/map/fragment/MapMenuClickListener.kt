/*
 * One click listener class serves the map screen's buttons, with kind picking the action. The
 * actions are recentring the camera, choosing walking mode, showing features, or opening the
 * profile, bike station or buy-credits screen.
 */
package app.map.fragment

import android.content.Intent
import android.view.View
import app.ui.helpers.TravelModes
import app.util.MiscUtils
import br.com.renvavex.plataformamobc.ui.activities.bike.BikeStationActivity
import br.com.renvavex.plataformamobc.ui.activities.buycredits.BuyCreditsActivity
import br.com.renvavex.plataformamobc.ui.activities.profile.ProfileActivity

/**
 * Click handlers for the map screen's buttons.
 */
class MapMenuClickListener(
    private val kind: Int,
    private val fragment: MapsFragment,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Kinds 0 to 4 map to fixed actions, and any other value opens the buy-credits screen.
        when (kind) {
            0 -> {
                fragment.googleMap?.let { map ->
                    fragment.currentLatLng?.let {
                        map.f(MiscUtils.newLatLngZoom(it, fragment.zoom))
                    }
                }
                // Drawing is turned off even when there is no map or known position. In that case
                // the click does nothing else, because both camera steps need both values.
                fragment.isDrawingEnabled = false
                val map = fragment.googleMap
                val latLng = fragment.currentLatLng
                if (map != null && latLng != null) {
                    MapMarkers.moveCameraTo(map, latLng, fragment.zoom)
                }
            }
            1 -> fragment.setTravelMode(TravelModes.TRAVEL_MODE_WALKING)
            2 -> fragment.showFeatures()
            3 -> fragment.openActivity(ProfileActivity::class.java)
            4 -> {
                val intent = Intent(fragment.requireContext(), BikeStationActivity::class.java)
                // The station screen is started for a result under the fragment's
                // bikeStationRequestCode, so its answer comes back to the fragment. The fade
                // animations replace the default transition.
                fragment.startActivityForResult(intent, fragment.bikeStationRequestCode)
                fragment.activity?.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
            else -> fragment.openActivity(BuyCreditsActivity::class.java)
        }
    }
}
