// Stand-in for Play services' LocationResult under its obfuscated name: the locations of one update.
package X4

import android.location.Location

class f_2(@JvmField val locations: List<Location>)
