/*
 * Declares the text models of the sign-up and account screens; each one parcels through
 * ParcelModel, writing the fields of its constructor in order. DeleteAccount, ForgotPassword and
 * ForgotPasswordType read back through ParcelModel.Creator, which uses reflection to pick the
 * constructor whose parameter count matches the field count. The others hand back a numbered
 * ModelCreator, cast unchecked to the model's creator type. Field order and field types make up
 * the parcel format, so reordering, retyping or adding a field changes what every reader expects.
 */
@file:Suppress("UNCHECKED_CAST")

package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import app.parcel.ModelCreator

/** The account-deletion screen's texts. */
class DeleteAccount(
    @JvmField val title: String?,
    @JvmField val text: String?,
    @JvmField val buttonText: String?
) : ParcelModel() {
    companion object {
        /**
         * Reflection creator: the three String fields are read as three strings and passed to the
         * three-parameter constructor.
         */
        @JvmField val CREATOR = ParcelModel.Creator(DeleteAccount::class.java)
    }
}

/** The forgotten-password screen's texts. */
class ForgotPassword(
    @JvmField val title: String?,
    @JvmField val text: String?,
    @JvmField val buttonText: String?
) : ParcelModel() {
    companion object {
        @JvmField val CREATOR = ParcelModel.Creator(ForgotPassword::class.java)
    }
}

/** A way to recover the password. */
class ForgotPasswordType(
    @JvmField val type: String?,
    @JvmField val text: String?
) : ParcelModel() {
    companion object {
        /**
         * type and text are both strings, so the parcel holds two strings and no flags.
         */
        @JvmField val CREATOR = ParcelModel.Creator(ForgotPasswordType::class.java)
    }
}

/** The CPF step's texts. */
class LayoutCPF(
    @JvmField val title: String?,
    @JvmField val subtitle: String?,
    @JvmField val hint: String?,
    @JvmField val required: Boolean,
    @JvmField val buttonText: String?,
    @JvmField val errorText: String?,
    @JvmField val types: ArrayList<ForgotPasswordType>?
) : ParcelModel() {
    /**
     * required is a primitive Boolean, written as a bare 1/0 int. types is a list of models: a
     * presence flag, then its count, then each ForgotPasswordType's own fields.
     */
    companion object {
        @JvmField val CREATOR = ModelCreator(2) as Parcelable.Creator<LayoutCPF>
    }
}

/** The cellphone step's texts. */
class LayoutCellphone(
    @JvmField val title: String?,
    @JvmField val subtitle: String?,
    @JvmField val hint: String?,
    @JvmField val required: Boolean,
    @JvmField val buttonText: String?,
    @JvmField val errorText: String?,
    @JvmField val mask: String?,
    @JvmField val maxLength: Int,
    @JvmField val countryCode: String?
) : ParcelModel() {
    /**
     * required and maxLength are primitives, written as bare ints with no presence flag; the
     * strings go as they are.
     */
    companion object {
        @JvmField val CREATOR = ModelCreator(3) as Parcelable.Creator<LayoutCellphone>
    }
}

/** The password step's texts. */
class LayoutEnterPassword(
    @JvmField val title: String?,
    @JvmField val hint: String?,
    @JvmField val showForgot: Boolean,
    @JvmField val buttonText: String?,
    @JvmField val forgotText: String?,
    @JvmField val errorText: String?
) : ParcelModel() {
    /**
     * showForgot is a bare 1/0 int between the hint and the button text.
     */
    companion object {
        @JvmField val CREATOR = ModelCreator(4) as Parcelable.Creator<LayoutEnterPassword>
    }
}

/** A screen's texts. */
class LayoutModel(
    @JvmField val title: String?,
    @JvmField val subtitle: String?,
    @JvmField val text: String?,
    @JvmField val buttonText: String?
) : ParcelModel() {
    companion object {
        @JvmField val CREATOR = ModelCreator(5) as Parcelable.Creator<LayoutModel>
    }
}

/** A CAF screen's extra option. */
class LayoutSCOption(
    @JvmField val title: String?,
    @JvmField val text: String?
) : ParcelModel() {
    /**
     * Also the last parameter of LayoutCAF's ModelCreator constructor, which LayoutCAF does not
     * keep.
     */
    companion object {
        @JvmField val CREATOR = ModelCreator(7) as Parcelable.Creator<LayoutSCOption>
    }
}

/** A legal agreement the user accepts. */
class LegalAgreement(
    @JvmField val title: String?,
    @JvmField val text: String?,
    @JvmField val accepted: Boolean?,
    @JvmField val url: String?,
    @JvmField val buttonText: String?,
    @JvmField val version: String?,
    @JvmField val date: String?,
    @JvmField val link: String?
) : ParcelModel() {
    /**
     * accepted is a Boolean?, so true writes 1,1, false writes 1,0 and null writes just 0.
     */
    companion object {
        @JvmField val CREATOR = ModelCreator(8) as Parcelable.Creator<LegalAgreement>
    }
}
