package app.parcel

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng

data class ItemPolyline(val description: String?, val sectorToken: String?, val latLng: LatLng?): Parcelable {
    companion object {
        @JvmField
        val CREATOR = ParcelModelCreator(28)
    }

    override fun describeContents() = 0
    /**
     * Field order here is the wire format. A reader must take description, sectorToken, then
     * latLng, in that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(description)
        dest.writeString(sectorToken)
        dest.writeParcelable(latLng, flags)
    }
}
