@file:Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")

package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ModelCreator

/** One option row of a CAF screen: an image and its text. */
class Options(private val imageUrl: String? = null, private val text: String? = null) : Parcelable {
    /** ModelCreator's form (type 15): the rest of the row is not kept. */
    constructor(imageUrl: String?, text: String?, s3: String?, s4: String?, values: ArrayList<String>?, b1: Boolean?, b2: Boolean?) : this(imageUrl, text)

    fun imageUrl() = imageUrl
    fun text() = text

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imageUrl)
        dest.writeString(text)
        repeat(2) { dest.writeString(null) }
        dest.writeStringList(null)
        repeat(2) { dest.writeInt(0) }
    }

    companion object {
        @JvmField val CREATOR = ModelCreator(15) as Parcelable.Creator<Options>
    }
}
