@file:Suppress("UNCHECKED_CAST")

package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ModelCreator

/** A kind of problem the user can report: its type, title and the items the report screen lists. */
class Problem(var type: Int = 0, var title: String? = null) : Parcelable {
    var items: ArrayList<Item> = ArrayList()

    /** ModelCreator's form (any type past 28). */
    constructor(type: Int, title: String?, items: ArrayList<Item>) : this(type, title) {
        this.items = items
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeString(title)
        dest.writeInt(items.size)
        items.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR = ModelCreator(29) as Parcelable.Creator<Problem>
    }
}
