/*
 * Handles location callbacks for the map fragment: kind 0 caches the first Location seen, and
 * other kinds update currentLatLng from the fragment's last location.
 */
package app.map.fragment

import android.location.Location
import com.google.android.gms.maps.model.LatLng

/**
 * Handles location updates.
 */
class LocationUpdateHandler(
    private val kind: Int,
    private val fragment: MapsFragment,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val location = value as Location
                // Only the first location is kept; later ones are ignored while cachedLocation is
                // set.
                if (fragment.cachedLocation == null) {
                    fragment.cachedLocation = location
                }
            }
            else -> {
                val locationResult = value as X4.f_2
                val lastLocation = fragment.lastLocation
                // The delivered result is only cast. The position comes from
                // fragment.lastLocation, and if there is none yet a refresh is requested.
                if (lastLocation == null) {
                    fragment.refreshLocation()
                } else {
                    fragment.currentLatLng = LatLng(lastLocation.latitude, lastLocation.longitude)
                }
            }
        }
    }
}
