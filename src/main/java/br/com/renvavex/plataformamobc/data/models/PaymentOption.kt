package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable

/**
 * A way to pay an irregularity: a card (isCard; its cardTypes "credit"/"debit" and the token of the user's card),
 * a bank debit (isDebit) or else a pix. isDefault marks the option the popup starts with.
 */
class PaymentOption(
    var title: String? = null,
    var subtitle: String? = null,
    var iconUrl: String? = null,
    var description: String? = null,
    var isCard: Boolean? = null,
    var isDebit: Boolean? = null,
    var isDefault: Boolean? = null,
    var cardTypes: ArrayList<String>? = null,
    var token: String? = null,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        listOf(title, subtitle, iconUrl, description, token).forEach(dest::writeString)
        listOf(isCard, isDebit, isDefault).forEach(dest::writeValue)
        dest.writeStringList(cardTypes)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentOption> {
            override fun createFromParcel(parcel: Parcel): PaymentOption {
                val (title, subtitle, iconUrl, description, token) = List(5) { parcel.readString() }
                val (isCard, isDebit, isDefault) = List(3) { parcel.readValue(null) as Boolean? }
                return PaymentOption(title, subtitle, iconUrl, description, isCard, isDebit, isDefault, parcel.createStringArrayList(), token)
            }
            override fun newArray(size: Int) = arrayOfNulls<PaymentOption>(size)
        }
    }
}
