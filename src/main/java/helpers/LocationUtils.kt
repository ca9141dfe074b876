package helpers

import android.location.Location
import com.google.android.gms.maps.model.LatLng

object LocationUtils {
    /** Metres from [from] to [to]; unknown (either null) counts as infinitely far. */
    @JvmStatic
    fun distance(from: Location?, to: LatLng?): Double {
        if (from == null || to == null) return Double.POSITIVE_INFINITY
        val target = Location("station").apply { latitude = to.latitude; longitude = to.longitude }
        return from.distanceTo(target).toDouble()
    }
}
