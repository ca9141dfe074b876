/*
 * Keeps only the buy popup of the server's layout, yet parcels it in the full 28-slot shape of the
 * long constructor that ModelCreator(0) reads. Every dropped slot is filled with a null string or
 * an absent-model flag.
 */
@file:Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")

package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ModelCreator

/** The server's layout settings the home menu reads. */
class Layout(var buyPopupScreen: BuyPopupScreen? = null) : Parcelable {
    /** ModelCreator's form (type 0): of the layout's texts and screens, the app keeps the buy popup. */
    constructor(
        t1: String?, t2: String?, t3: String?, t4: String?, buyPopupScreen: BuyPopupScreen?, t5: String?, t6: String?, t7: String?,
        deleteAccount: DeleteAccount?, t8: String?, t9: String?, t10: String?, t11: String?, forgotPassword: ForgotPassword?,
        t12: String?, t13: String?, t14: String?, t15: String?, t16: String?, t17: String?, t18: String?, t19: String?,
        t20: String?, t21: String?, t22: String?, t23: String?, t24: String?, t25: String?
    ) : this(buyPopupScreen)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Slots t1 to t4.
        repeat(4) { dest.writeString(null) }
        // The buy popup as a nullable model: a 0/1 presence flag, then its fields only when it is
        // present.
        dest.writeInt(if (buyPopupScreen == null) 0 else 1)
        buyPopupScreen?.writeToParcel(dest, flags)
        // Slots t5 to t7; the 0 after them marks deleteAccount as absent.
        repeat(3) { dest.writeString(null) }
        dest.writeInt(0)
        // Slots t8 to t11; the 0 after them marks forgotPassword as absent.
        repeat(4) { dest.writeString(null) }
        dest.writeInt(0)
        // Slots t12 to t25, which are 14 strings.
        repeat(14) { dest.writeString(null) }
    }

    companion object {
        @JvmField val CREATOR = ModelCreator(0) as Parcelable.Creator<Layout>
    }
}
