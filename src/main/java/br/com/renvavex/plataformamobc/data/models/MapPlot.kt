/*
 * Models the map's layers as a tree: a MapPlot holds a Plot, the Plot holds one holder per layer,
 * and each holder holds a list of MakerMap points. Everything parcels through ParcelModel field by
 * field, with nested models behind a presence flag, so a null layer writes a single 0 and a list
 * writes its count before its points. MapPlot, Plot and MakerMap read back through ModelCreator
 * types, while Bike and Station read back by reflection.
 */
@file:Suppress("UNCHECKED_CAST")

package br.com.renvavex.plataformamobc.data.models

import android.os.Parcelable
import app.parcel.ModelCreator

/** The points the map's layers draw: stations, bikes, sales points (POS), sensors, agents and parking meters. */
class MapPlot(private val plot: Plot?) : ParcelModel() {
    fun plot() = plot

    companion object {
        @JvmField val CREATOR = ModelCreator(10) as Parcelable.Creator<MapPlot>
    }
}

/**
 * Fields parcel in order, stations first and others last; six layers share Bike as their holder
 * type.
 */
class Plot(
    private val stations: Station?,
    private val bikes: Bike?,
    private val salesPoints: Bike?,
    private val sensors: Bike?,
    private val agents: Bike?,
    private val parkingMeters: Bike?,
    private val others: Bike?
) : ParcelModel() {
    fun stations() = stations
    fun bikes() = bikes
    fun salesPoints() = salesPoints
    fun sensors() = sensors
    fun agents() = agents
    fun parkingMeters() = parkingMeters

    companion object {
        @JvmField val CREATOR = ModelCreator(26) as Parcelable.Creator<Plot>
    }
}

/** One layer's points. */
class Bike(private val items: ArrayList<MakerMap>?) : ParcelModel() {
    /**
     * items is an ArrayList of models, so it parcels as a flag, a count, then each MakerMap.
     */
    fun items() = items

    companion object {
        @JvmField val CREATOR = ParcelModel.Creator(Bike::class.java)
    }
}

/** The stations layer's points. */
class Station(private val items: ArrayList<MakerMap>?) : ParcelModel() {
    fun items() = items

    companion object {
        @JvmField val CREATOR = ParcelModel.Creator(Station::class.java)
    }
}

/** A point on the map: its name and where it is. */
class MakerMap(
    @JvmField val id: String?,
    @JvmField val title: String?,
    @JvmField val type: Int?,
    @JvmField val description: String?,
    @JvmField val icon: String?,
    @JvmField val latitude: Double?,
    @JvmField val longitude: Double?
) : ParcelModel() {
    /**
     * type, latitude and longitude are nullable boxes written as a flag and then a value; a null
     * latitude writes 0, and the reader returns null.
     */
    companion object {
        @JvmField val CREATOR = ModelCreator(9) as Parcelable.Creator<MakerMap>
    }
}
