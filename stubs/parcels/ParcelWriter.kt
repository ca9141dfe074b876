// Stand-in for Play services' renamed parcel writer (zzc.zze): a presence flag, then the LatLng's coordinates.
package parcels

import android.os.Parcel
import com.google.android.gms.maps.model.LatLng

object ParcelWriter {
    @JvmStatic fun writeParcelable(parcel: Parcel, latLng: LatLng?) {
        if (latLng == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(latLng.latitude)
            parcel.writeDouble(latLng.longitude)
        }
    }
}
