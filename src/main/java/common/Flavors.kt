package common

/** Flavor groups the map screen branches on; this build is the "marica" flavor, in none of them. */
object Flavors {
    @JvmStatic fun isLiteMode() = false
    @JvmStatic fun isBikeSharing() = false
    @JvmStatic fun isBikeFallback() = false
    @JvmStatic fun isBikeRental() = false
    @JvmStatic fun isBikeTickets() = false
    @JvmStatic fun isBikeOnly() = false
    @JvmStatic fun isStationOnly() = false
    @JvmStatic fun isStationRegion() = false
    @JvmStatic fun isStationMetro() = false
    @JvmStatic fun isStationNetwork() = false
    @JvmStatic fun isStationBike() = false
    @JvmStatic fun isStationPark() = false
    @JvmStatic fun isStationGrid() = false
    @JvmStatic fun isStationLite() = false
}
