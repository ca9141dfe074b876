// Stand-ins for Volley's renamed Request (its delivery mark and markers), Cache.Entry, Header, NetworkResponse and VolleyLog.
package network

import android.util.Log

open class NetworkRequest<T>(private var cacheEntry: CacheEntry? = null) {
    @JvmField var delivered = false
    @JvmField val markers = ArrayList<String>()

    fun getCacheEntry(): CacheEntry? = cacheEntry

    fun markDelivered() {
        delivered = true
    }

    /**
     * Always records the tag; Volley adds markers only while its marker log is enabled.
     */
    fun addMarker(tag: String) {
        markers.add(tag)
    }
}

class CacheEntry(
    @JvmField val data: ByteArray?,
    @JvmField val responseHeaders: Map<String, String> = emptyMap(),
    @JvmField val allResponseHeaders: List<Header>? = null,
)

class Header(val name: String, val value: String)

class NetworkResponse(
    @JvmField val statusCode: Int,
    @JvmField val data: ByteArray?,
    @JvmField val notModified: Boolean,
    @JvmField val networkTimeMs: Long,
    @JvmField val allHeaders: List<Header>,
)

object Logger2 {
    @JvmStatic fun d(message: String) {
        Log.d("Volley", message)
    }
}
