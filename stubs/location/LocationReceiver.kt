// Stand-in for gms' LocationCallback role under a renamed name: receives a location result.
package location

import com.google.android.gms.location.LocationResult

interface LocationReceiver {
    fun receive(result: LocationResult)
}
