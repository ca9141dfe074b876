// Stand-in for Material's CarouselLayoutManager (Material 1.9+, newer than the Material served here) with its obfuscated member i0 (refresh the keyline state); it does nothing here.
package com.google.android.material.carousel

class CarouselLayoutManager {
    fun i0() {}
}
