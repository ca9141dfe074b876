// Stand-in for Google Maps' GoogleMap (not served here): M keeps the listener it is given.
package com.google.android.gms.maps

class GoogleMap {
    @JvmField var listener: Any? = null

    fun M(listener: Any?) {
        this.listener = listener
    }
}
