/*
 * Payment models that move between screens as parcels. Each extends ParcelModel, which writes its
 * constructor fields in order: Strings as they are, and nullable models or lists behind a 0/1
 * flag. Most CREATORs hand reading to ModelCreator with a type number. Purchase and RatesOption
 * instead use ParcelModel.Creator, which reads the same layout by reflection into the constructor
 * whose parameter count equals the field count. Field order is the parcel layout, so reordering or
 * adding a field changes what the reader must expect.
 */
@file:Suppress("UNCHECKED_CAST")

package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import app.parcel.ModelCreator

/** The payment history: its texts and purchases. */
class PaymentHistory(
    @JvmField val layout: PaymentHistoryLayout?,
    @JvmField val purchases: ArrayList<Purchase>?,
    @JvmField val pending: ArrayList<Purchase>?
) : ParcelModel() {
    companion object {
        /**
         * The layout is written behind a flag, and each purchase list as a flag, a count and each
         * Purchase's four strings; a null list writes a single 0.
         */
        @JvmField val CREATOR = ModelCreator(18) as Parcelable.Creator<PaymentHistory>
    }
}

/** The payment history's texts. */
class PaymentHistoryLayout(
    @JvmField val title: String?,
    @JvmField val subtitle: String?,
    @JvmField val empty: String?,
    @JvmField val date: String?,
    @JvmField val value: String?,
    @JvmField val status: String?,
    @JvmField val method: String?,
    @JvmField val plate: String?,
    @JvmField val time: String?,
    @JvmField val total: String?,
    @JvmField val buttonText: String?,
    @JvmField val filter: String?
) : ParcelModel() {
    companion object {
        @JvmField val CREATOR = ModelCreator(19) as Parcelable.Creator<PaymentHistoryLayout>
    }
}

/** A PicPay charge. */
class PicPay(
    @JvmField val id: String?,
    @JvmField val url: String?,
    @JvmField val qrCode: String?,
    @JvmField val layout: PicPayLayout?,
    @JvmField val expiration: String?
) : ParcelModel() {
    companion object {
        /**
         * PicPay writes id, url and qrCode as strings, then layout as a flag plus nine strings,
         * then expiration.
         */
        @JvmField val CREATOR = ModelCreator(21) as Parcelable.Creator<PicPay>
    }
}

/** The PicPay screen's texts. */
class PicPayLayout(
    @JvmField val title: String?,
    @JvmField val subtitle: String?,
    @JvmField val text: String?,
    @JvmField val buttonText: String?,
    @JvmField val copyText: String?,
    @JvmField val shareText: String?,
    @JvmField val successText: String?,
    @JvmField val errorText: String?,
    @JvmField val footer: String?
) : ParcelModel() {
    companion object {
        @JvmField val CREATOR = ModelCreator(22) as Parcelable.Creator<PicPayLayout>
    }
}

/** A Pix charge. */
class Pix(
    @JvmField val id: String?,
    @JvmField val code: String?,
    @JvmField val qrCode: String?,
    @JvmField val expiration: String?,
    @JvmField val layout: PixLayout?,
    @JvmField val value: String?
) : ParcelModel() {
    companion object {
        /**
         * Pix writes layout behind its flag, between expiration and value, which is the last
         * string.
         */
        @JvmField val CREATOR = ModelCreator(24) as Parcelable.Creator<Pix>
    }
}

/** The Pix screen's texts. */
class PixLayout(
    @JvmField val title: String?,
    @JvmField val subtitle: String?,
    @JvmField val text: String?,
    @JvmField val buttonText: String?,
    @JvmField val copyText: String?,
    @JvmField val shareText: String?,
    @JvmField val successText: String?,
    @JvmField val errorText: String?,
    @JvmField val footer: String?,
    @JvmField val instructions: String?
) : ParcelModel() {
    companion object {
        @JvmField val CREATOR = ModelCreator(25) as Parcelable.Creator<PixLayout>
    }
}

/** A purchase. */
class Purchase(
    @JvmField val id: String?,
    @JvmField val date: String?,
    @JvmField val value: String?,
    @JvmField val plate: String?
) : ParcelModel() {
    companion object {
        /**
         * With four String fields, ParcelModel.Creator writes and reads four strings and picks the
         * four-parameter constructor; a null string stays null.
         */
        @JvmField val CREATOR = ParcelModel.Creator(Purchase::class.java)
    }
}

/** A rate to choose. */
class RatesOption(
    @JvmField val id: String?,
    @JvmField val value: String?,
    @JvmField val time: String?
) : ParcelModel() {
    companion object {
        /**
         * Three strings, read back into the three-parameter constructor.
         */
        @JvmField val CREATOR = ParcelModel.Creator(RatesOption::class.java)
    }
}
