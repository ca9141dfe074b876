package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/** The texts and images of the CAF identity-check screens, as the server sends them. */
class LayoutCAF(
    private val startScreen: LayoutSC? = null,
    private val chooseDocumentScreen: LayoutSC? = null,
    private val selfieScreen: LayoutSC? = null,
    private val errorScreen: LayoutSC? = null,
) : Parcelable {
    /** The choose-document screen, as DocumentFragment reads it. */
    val layoutSc get() = chooseDocumentScreen

    fun startScreen() = startScreen
    fun chooseDocumentScreen() = chooseDocumentScreen
    fun selfieScreen() = selfieScreen
    fun errorScreen() = errorScreen

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LayoutCAF> {
            override fun createFromParcel(source: Parcel): LayoutCAF = Gson().fromJson(source.readString(), LayoutCAF::class.java)
            override fun newArray(size: Int) = arrayOfNulls<LayoutCAF>(size)
        }
    }
}
