@file:Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")

package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ModelCreator

/** The texts and images of the CAF identity-check screens, as the server sends them. */
class LayoutCAF(
    private val startScreen: LayoutSC? = null,
    private val chooseDocumentScreen: LayoutSC? = null,
    private val selfieScreen: LayoutSC? = null,
    private val errorScreen: LayoutSC? = null,
) : Parcelable {
    /** The choose-document screen, as DocumentFragment reads it. */
    val layoutSc get() = chooseDocumentScreen

    /** ModelCreator's form (type 1): its layout and extra option are not kept. */
    constructor(layout: Layout?, startScreen: LayoutSC?, chooseDocumentScreen: LayoutSC?, selfieScreen: LayoutSC?, errorScreen: LayoutSC?,
        option: LayoutSCOption?) : this(startScreen, chooseDocumentScreen, selfieScreen, errorScreen)

    fun startScreen() = startScreen
    fun chooseDocumentScreen() = chooseDocumentScreen
    fun selfieScreen() = selfieScreen
    fun errorScreen() = errorScreen

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(0)
        listOf(startScreen, chooseDocumentScreen, selfieScreen, errorScreen).forEach {
            dest.writeInt(if (it == null) 0 else 1)
            it?.writeToParcel(dest, flags)
        }
        dest.writeInt(0)
    }

    companion object {
        @JvmField val CREATOR = ModelCreator(1) as Parcelable.Creator<LayoutCAF>
    }
}
