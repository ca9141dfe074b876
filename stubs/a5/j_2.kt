// Stand-in for Google Maps' Marker under its obfuscated name: keeps its position, icon and title; g = setIcon, f = remove.
package a5

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng

class j_2(@JvmField val position: LatLng?, @JvmField var icon: BitmapDescriptor?, @JvmField val title: String?) {
    @JvmField var removed = false

    fun g(icon: BitmapDescriptor?) {
        this.icon = icon
    }

    fun f() {
        removed = true
    }
}
