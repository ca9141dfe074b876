@file:Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")

package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ModelCreator

/**
 * One option row of a CAF screen: an image and its text. On the choose-document screen a row also
 * carries the documents it stands for (value, comma-separated, e.g. "RG_FRONT,RG_BACK"), whether
 * they are captured automatically, and the description and term texts.
 */
class Options(
    private val imageUrl: String? = null,
    private val text: String? = null,
    val value: String? = null,
    val automatic: Boolean? = null,
    val description: String? = null,
    val term: String? = null,
) : Parcelable {
    /** ModelCreator's form (type 15): the documents as a list; the second flag is not kept. */
    constructor(imageUrl: String?, text: String?, description: String?, term: String?, values: ArrayList<String>?, automatic: Boolean?, b2: Boolean?) :
        this(imageUrl, text, values?.joinToString(","), automatic, description, term)

    fun imageUrl() = imageUrl
    fun text() = text

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imageUrl)
        dest.writeString(text)
        dest.writeString(description)
        dest.writeString(term)
        dest.writeStringList(value?.split(","))
        dest.writeInt(if (automatic == null) 0 else 1)
        automatic?.let { dest.writeInt(if (it) 1 else 0) }
        dest.writeInt(0)
    }

    companion object {
        @JvmField val CREATOR = ModelCreator(15) as Parcelable.Creator<Options>
    }
}
