/*
 * Declares the inbox, rate, parking and popup models; each writes the fields of its constructor
 * through ParcelModel and reads back through its numbered ModelCreator. Strings go as they are,
 * while nullable Int and Boolean fields go behind a presence flag, so the reader must see the same
 * field order and types.
 */
@file:Suppress("UNCHECKED_CAST")

package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import app.parcel.ModelCreator

/** A message of the inbox. */
class Message(
    @JvmField val id: String?,
    @JvmField val title: String?,
    @JvmField val text: String?,
    @JvmField val type: Int?,
    @JvmField val date: String?,
    @JvmField val read: Boolean?,
    @JvmField val callBack: String?,
    @JvmField val url: String?,
    @JvmField val image: String?
) : ParcelModel() {
    /**
     * type and read are nullable: a type of 5 writes 1 then 5, and null writes only 0.
     */
    companion object {
        @JvmField val CREATOR = ModelCreator(11) as Parcelable.Creator<Message>
    }
}

/** The inbox screen's texts. */
class Messages(
    @JvmField val title: String?,
    @JvmField val empty: String?,
    @JvmField val read: String?,
    @JvmField val unread: String?
) : ParcelModel() {
    companion object {
        @JvmField val CREATOR = ModelCreator(12) as Parcelable.Creator<Messages>
    }
}

/** A rate still open. */
class OpenRate(
    @JvmField val id: String?,
    @JvmField val subject: String?,
    @JvmField val status: String?,
    @JvmField val date: String?
) : ParcelModel() {
    /**
     * All four fields are strings, so the parcel is four strings with no flags.
     */
    companion object {
        @JvmField val CREATOR = ModelCreator(13) as Parcelable.Creator<OpenRate>
    }
}

/** A parking message. */
class ParkMessage(
    @JvmField val title: String?,
    @JvmField val text: String?,
    @JvmField val show: Boolean?,
    @JvmField val read: Boolean?
) : ParcelModel() {
    /**
     * show and read each take one or two ints: the flag, then 1/0 when the value is present.
     */
    companion object {
        @JvmField val CREATOR = ModelCreator(17) as Parcelable.Creator<ParkMessage>
    }
}

/** A popup's texts. */
class Popup(
    @JvmField val title: String?,
    @JvmField val text: String?
) : ParcelModel() {
    /**
     * Two strings, title then text.
     */
    companion object {
        @JvmField val CREATOR = ModelCreator(27) as Parcelable.Creator<Popup>
    }
}
