@file:Suppress("UNCHECKED_CAST")

package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import app.parcel.ModelCreator

/** A home menu entry: icon, id (its position in the full list), title, url and badge text. */
class Option(val icon: Int, val id: Int, val title: String?, val url: String?, badge: String? = "") : ParcelModel() {
    var badge: String = badge.orEmpty()

    companion object {
        @JvmField val CREATOR = ModelCreator(14) as Parcelable.Creator<Option>
    }
}
