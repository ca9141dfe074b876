package br.com.renvavex.plataformamobc.data.models

/** The points the map's layers draw: stations, bikes, sales points (POS), sensors, agents and parking meters. */
class MapPlot(private val plot: Plot?) {
    fun plot() = plot
}

class Plot(
    private val stations: Station?,
    private val bikes: Bike?,
    private val salesPoints: Bike?,
    private val sensors: Bike?,
    private val agents: Bike?,
    private val parkingMeters: Bike?,
    private val others: Bike?
) {
    fun stations() = stations
    fun bikes() = bikes
    fun salesPoints() = salesPoints
    fun sensors() = sensors
    fun agents() = agents
    fun parkingMeters() = parkingMeters
}

/** One layer's points. */
class Bike(private val items: ArrayList<MakerMap>?) {
    fun items() = items
}

/** The stations layer's points. */
class Station(private val items: ArrayList<MakerMap>?) {
    fun items() = items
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
)
