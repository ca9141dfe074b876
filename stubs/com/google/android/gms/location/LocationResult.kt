// Stand-in for Play services' LocationResult (not served here): the locations of one update.
package com.google.android.gms.location

import android.location.Location

class LocationResult(@JvmField val locations: List<Location>)
