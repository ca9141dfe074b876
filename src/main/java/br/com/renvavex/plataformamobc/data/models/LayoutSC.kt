/*
 * Holds one CAF screen's texts and parcels them by hand to match the five-parameter constructor
 * that ModelCreator(6) reads: title, subtitle, button text, options, footer.
 */
@file:Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")

package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ModelCreator

/** One CAF screen: its title, option rows, button text and footer. */
class LayoutSC(
    private val title: String? = null,
    val buttonText: String? = null,
    val options: List<Options>? = null,
    val footerText: String? = null,
) : Parcelable {
    /** ModelCreator's form (type 6): its subtitle is not kept. */
    constructor(title: String?, subtitle: String?, buttonText: String?, options: ArrayList<Options>?, footer: String?) : this(title, buttonText, options, footer)

    fun title() = title
    fun buttonText() = buttonText
    fun options() = options

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        // The subtitle slot, which is not kept and so is always null.
        dest.writeString(null)
        dest.writeString(buttonText)
        // Options go as a model list: a 0/1 flag, then the size and each row. For example, two
        // rows write 1, 2, row, row, and null writes only 0.
        dest.writeInt(if (options == null) 0 else 1)
        options?.let { list -> dest.writeInt(list.size).also { list.forEach { it.writeToParcel(dest, flags) } } }
        // The footer comes last, matching the final constructor parameter.
        dest.writeString(footerText)
    }

    companion object {
        @JvmField val CREATOR = ModelCreator(6) as Parcelable.Creator<LayoutSC>
    }
}
