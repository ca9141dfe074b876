// Stand-in for Google Maps' BitmapDescriptor (not served here): a marker icon, kept as its bitmap or its drawable resource.
package com.google.android.gms.maps.model

import android.graphics.Bitmap

class BitmapDescriptor(@JvmField val bitmap: Bitmap?, @JvmField val resourceId: Int)
