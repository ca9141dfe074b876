package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable

/** A kind of problem the user can report: its type, title and the items the report screen lists. */
class Problem(var type: Int = 0, var title: String? = null) : Parcelable {
    var items: ArrayList<Item> = ArrayList()

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeString(title)
        dest.writeTypedList(items)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Problem> {
            override fun createFromParcel(parcel: Parcel) =
                Problem(parcel.readInt(), parcel.readString()).apply { parcel.readTypedList(items, Item.CREATOR) }
            override fun newArray(size: Int) = arrayOfNulls<Problem>(size)
        }
    }
}
