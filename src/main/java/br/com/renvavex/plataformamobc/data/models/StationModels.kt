/*
 * Station and map models parcelled by ParcelModel, field by field. Status reads back through
 * ParcelModel.Creator and the others through ModelCreator by type number, so field order is the
 * layout.
 */
@file:Suppress("UNCHECKED_CAST")

package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import app.parcel.ModelCreator

/** A trip's origin station. */
class OriginStation(
    @JvmField val id: String?,
    @JvmField val code: Long?,
    @JvmField val bikes: Int?,
    @JvmField val docks: Int?,
    @JvmField val active: Boolean?,
    @JvmField val name: String?,
    @JvmField val favorite: Boolean?,
    @JvmField val latitude: Double?,
    @JvmField val longitude: Double?,
    @JvmField val address: String?,
    @JvmField val positions: ArrayList<Position>?,
    @JvmField val start: Long?,
    @JvmField val end: Long?,
    @JvmField val status: Status?
) : ParcelModel() {
    companion object {
        /**
         * Nullable numbers and Booleans each write a flag and then the value: a code of 42 writes
         * 1 and then a long 42, while a null bikes count writes just 0.
         */
        @JvmField val CREATOR = ModelCreator(16) as Parcelable.Creator<OriginStation>
    }
}

/** A pin on the map. */
class Pino(
    @JvmField val id: String?,
    @JvmField val latitude: Double?,
    @JvmField val longitude: Double?,
    @JvmField val name: String?,
    @JvmField val type: Int?,
    @JvmField val status: Int?
) : ParcelModel() {
    companion object {
        @JvmField val CREATOR = ModelCreator(23) as Parcelable.Creator<Pino>
    }
}

/** A dock of a station. */
class Position(
    @JvmField val id: Long?,
    @JvmField val name: String?,
    @JvmField val number: Int?,
    @JvmField val status: Int?,
    @JvmField val bikeNumber: String?
) : ParcelModel() {
    companion object {
        /**
         * Position is also written inside OriginStation's positions list, after that list's flag
         * and count.
         */
        @JvmField val CREATOR = ModelCreator(28) as Parcelable.Creator<Position>
    }
}

/** A station's status. */
class Status(
    @JvmField val state: String?,
    @JvmField val text: String?
) : ParcelModel() {
    companion object {
        /**
         * Two strings, read back by the two-parameter constructor.
         */
        @JvmField val CREATOR = ParcelModel.Creator(Status::class.java)
    }
}
