package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable

/** One item of a Problem that the user can tick on the report screen: its id and title. */
class Item(var id: Int? = null, var title: String? = null) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(id)
        dest.writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Item> {
            override fun createFromParcel(parcel: Parcel) = Item(parcel.readValue(null) as Int?, parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<Item>(size)
        }
    }
}
