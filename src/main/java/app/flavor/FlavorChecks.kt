package app.flavor

import br.com.renvavex.plataformamobc.BuildConfig

/**
 * The home menu's usage-history routes by flavor. Alpha..eta send the bike flavors (the seven in the
 * menu table) to the bike-station history; which flavors theta, iota, kappa and sigma name is not in
 * the first commit, so they name none.
 */
object FlavorChecks {
    private fun isFlavor(name: String) = BuildConfig.FLAVOR == name

    @JvmStatic fun isAlpha() = isFlavor("bicicletar")
    @JvmStatic fun isBeta() = isFlavor("bikebh")
    @JvmStatic fun isGamma() = isFlavor("bikes")
    @JvmStatic fun isDelta() = isFlavor("bikesanja")
    @JvmStatic fun isEpsilon() = isFlavor("bikesantos")
    @JvmStatic fun isZeta() = isFlavor("bikesjc")
    @JvmStatic fun isEta() = isFlavor("bikevitoria")
    @JvmStatic fun isTheta() = false
    @JvmStatic fun isIota() = false
    @JvmStatic fun isKappa() = false
    @JvmStatic fun isSigma() = false
}
