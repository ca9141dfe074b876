// Stand-in for Google Maps' BitmapDescriptorFactory under a renamed name (app.map.icons.BitmapIcons): toDescriptor = fromBitmap.
package app.map.icons

import android.graphics.Bitmap
import com.google.android.gms.maps.model.BitmapDescriptor

object BitmapIcons {
    @JvmStatic fun toDescriptor(bitmap: Bitmap) = BitmapDescriptor(bitmap, 0)

    @JvmStatic fun fromResource(resourceId: Int) = BitmapDescriptor(null, resourceId)
}
