package defaults

import br.com.renvavex.plataformamobc.data.models.Vehicle

object MapDefaults {
    /** The vehicles the bike flavors always list; this flavor has none. */
    @JvmStatic
    fun getDefaultVehicles(): ArrayList<Vehicle> = ArrayList()
}
