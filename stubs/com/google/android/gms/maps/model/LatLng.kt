// Stand-in for Google Maps' LatLng (not served here): a latitude and longitude in degrees.
package com.google.android.gms.maps.model

class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double)
