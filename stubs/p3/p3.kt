// Stand-ins for Volley under obfuscated names: n_2 Request, r_2 Response (b = cache entry, e = its ttl), c_2 CacheDispatcher (b = quit), l_2 NetworkRequestCompleteListener, y_2 VolleyLog.
package p3

import android.util.Log
import java.util.Locale

abstract class n_2<T>(@JvmField val cacheKey: String) {
    @JvmField val markers = ArrayList<String>()
    @JvmField var completeListener: l_2? = null

    fun addMarker(tag: String) {
        markers.add(tag)
    }

    fun setNetworkRequestCompleteListener(listener: l_2) {
        completeListener = listener
    }
}

class r_2<T>(@JvmField val a: T?, @JvmField val b: Entry?) {
    class Entry(@JvmField val e: Long)
}

open class c_2 : Thread() {
    @Volatile @JvmField var quit = false

    fun b() {
        quit = true
        interrupt()
    }
}

interface l_2 {
    fun o(request: n_2<*>)
    fun q(request: n_2<*>, response: r_2<*>)
}

object y_2 {
    @JvmField var a = Log.isLoggable("Volley", Log.VERBOSE)

    fun b(format: String, vararg args: Any?) { Log.v("Volley", String.format(Locale.US, format, *args)) }
    fun c(format: String, vararg args: Any?) { Log.e("Volley", String.format(Locale.US, format, *args)) }
    fun d(format: String, vararg args: Any?) { Log.d("Volley", String.format(Locale.US, format, *args)) }
}
