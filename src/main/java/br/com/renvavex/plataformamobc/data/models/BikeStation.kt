package br.com.renvavex.plataformamobc.data.models

/** A bike-sharing station as its list items show it. */
class BikeStation(
    val id: String? = null,
    private val name: String? = null,
    private val address: String? = null,
    private val status: String? = null,
    private val availableBikes: Int? = null,
    private val freeSlots: Int? = null,
    private val totalSlots: Int? = null,
    private val capacity: Int? = null,
    private val maxSlots: Int? = null,
    private val bikesCount: Int? = null,
    private val isFavorite: Boolean? = null,
    private val isVisible: Boolean? = null,
    private val color: StationColor? = null,
    val latitude: Double? = null,
    val longitude: Double? = null
) {
    fun id() = id
    fun name() = name
    fun address() = address
    fun status() = status
    fun availableBikes() = availableBikes
    fun freeSlots() = freeSlots
    fun totalSlots() = totalSlots
    fun capacity() = capacity
    fun maxSlots() = maxSlots
    fun bikesCount() = bikesCount
    fun isFavorite() = isFavorite
    fun isVisible() = isVisible
    fun color() = color

    /** The station's label and hex colors ("" = none). */
    class StationColor(
        private val label: String? = null,
        private val fillColor: String = "",
        private val miniFillColor: String = "",
        private val strokeColor: String = "",
        private val textColor: String = ""
    ) {
        fun label() = label
        fun fillColor() = fillColor
        fun miniFillColor() = miniFillColor
        fun strokeColor() = strokeColor
        fun textColor() = textColor
    }
}
