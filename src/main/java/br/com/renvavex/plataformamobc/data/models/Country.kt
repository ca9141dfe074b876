/*
 * Carries one sign-up country and parcels it by hand, so writeToParcel and CREATOR must keep the
 * same field order.
 */
package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable

/** A country the sign-up offers: its flag, phone mask and whether it is the app's own (CPF) country. */
class Country(
    var id: Int? = null,
    var name: String? = null,
    var isDefault: Boolean? = null,
    var flagUrl: String? = null,
    var phoneMask: String? = null
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order is id, name, isDefault, flagUrl, phoneMask; writeValue tags each value's type,
        // so a null Int or Boolean survives the round trip.
        dest.writeValue(id); dest.writeString(name); dest.writeValue(isDefault); dest.writeString(flagUrl); dest.writeString(phoneMask)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Country> {
            // Reads in exactly writeToParcel's order; a null written by writeValue reads back as
            // null, so the casts to Int? and Boolean? hold.
            override fun createFromParcel(p: Parcel) = Country(
                p.readValue(Int::class.java.classLoader) as Int?, p.readString(),
                p.readValue(Boolean::class.java.classLoader) as Boolean?, p.readString(), p.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<Country>(size)
        }
    }
}
