package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import app.parcel.ModelCreator

/**
 * A way to pay an irregularity: a card (isCard; its cardTypes "credit"/"debit" and the token of the user's card),
 * a bank debit (isDebit) or else a pix. isDefault marks the option the popup starts with. Its fields stand in
 * ModelCreator's order (type 20), which parcels it.
 */
class PaymentOption(
    @JvmField var token: String? = null,
    @JvmField var title: String? = null,
    @JvmField var iconUrl: String? = null,
    @JvmField var rates: ArrayList<RatesOption>? = null,
    @JvmField var isDefault: Boolean? = null,
    @JvmField var subtitle: String? = null,
    @JvmField var description: String? = null,
    @JvmField var type: String? = null,
    @JvmField var isDebit: Boolean? = null,
    @JvmField var pix: Boolean? = null,
    @JvmField var isCard: Boolean? = null,
    @JvmField var cardTypes: ArrayList<String>? = null,
) : ParcelModel() {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField val CREATOR = ModelCreator(20) as Parcelable.Creator<PaymentOption>
    }
}
