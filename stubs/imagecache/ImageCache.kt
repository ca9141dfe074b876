// Stand-ins for Picasso's internals under renamed names: ClientSettings (keyBuilder, the main thread's key builder) and MemoryCache (its LRU bitmap cache of a byte size).
package imagecache

import android.graphics.Bitmap
import android.util.LruCache

object ClientSettings {
    @JvmField val keyBuilder = StringBuilder()
}

class MemoryCache(maxSize: Int) : LruCache<String, Bitmap>(maxSize) {
    override fun sizeOf(key: String, value: Bitmap) = value.allocationByteCount
}
