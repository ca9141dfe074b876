package br.com.renvavex.plataformamobc.data.models

/** A bike-sharing station as its list items and map marker show it. */
class BikeStation(
    val id: String? = null,
    private val name: String? = null,
    private val address: String? = null,
    val status: String? = null,
    private val availableBikes: Int? = null,
    private val freeSlots: Int? = null,
    private val totalSlots: Int? = null,
    private val capacity: Int? = null,
    private val maxSlots: Int? = null,
    private val bikesCount: Int? = null,
    private val isFavorite: Boolean? = null,
    private val isVisible: Boolean? = null,
    val colors: StationColor? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    private val number: Int? = null,
    private val bikesUnavailable: Int? = null,
    /** A team station shows its label on the marker; overlayCount > 0 adds the overlay image. */
    val team: Boolean? = null,
    val overlayCount: Int? = null
) {
    fun number() = number
    fun bikesUnavailable() = bikesUnavailable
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
    fun color() = colors

    /** The station's label and hex colors ("" = none); the marker's tints (team, base, lighting add) and texts. */
    class StationColor(
        val label: String? = null,
        private val fillColor: String = "",
        private val miniFillColor: String = "",
        private val strokeColor: String = "",
        val textColor: String = "",
        val teamColor: String? = null,
        val baseColor: String? = null,
        val lightingAdd: String? = null,
        val teamTextColor: String? = null
    ) {
        fun label() = label
        fun fillColor() = fillColor
        fun miniFillColor() = miniFillColor
        fun strokeColor() = strokeColor
        fun textColor() = textColor
    }
}
