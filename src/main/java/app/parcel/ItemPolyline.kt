/*
 * Carries a nullable description, sectorToken and LatLng through an Android Parcel. writeToParcel
 * and CREATOR must keep the same field order, because Parcel values are read back by position, not
 * by name.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng

data class ItemPolyline(val description: String?, val sectorToken: String?, val latLng: LatLng?): Parcelable {
    companion object {
        // ModelCreator's type 28 is Position, so ItemPolyline reads back its own fields.
        @JvmField
        val CREATOR = object : Parcelable.Creator<ItemPolyline> {
            override fun createFromParcel(source: Parcel) =
                ItemPolyline(source.readString(), source.readString(), source.readParcelable(LatLng::class.java.classLoader))
            override fun newArray(size: Int) = arrayOfNulls<ItemPolyline>(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(description)
        dest.writeString(sectorToken)
        // LatLng is written as a nested Parcelable, so a null coordinate reads back as null.
        dest.writeParcelable(latLng, flags)
    }
}
