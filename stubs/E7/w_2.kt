// Stand-in for Picasso under an obfuscated name: d = get(), e = load(url), b = into(Target); fetches the URL on a thread, answers on the main thread.
package E7

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import java.net.URL

class w_2 private constructor() {
    interface Target {
        fun onBitmapLoaded(bitmap: Bitmap)
        fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?)
        fun onPrepareLoad(placeHolderDrawable: Drawable?)
    }

    fun e(url: String) = Request(url)

    class Request(private val url: String) {
        fun b(target: Target) {
            target.onPrepareLoad(null)
            val main = Handler(Looper.getMainLooper())
            Thread {
                val bitmap = runCatching { URL(url).openStream().use { BitmapFactory.decodeStream(it) } }
                main.post {
                    bitmap.getOrNull()?.let { target.onBitmapLoaded(it) }
                        ?: target.onBitmapFailed(bitmap.exceptionOrNull() as? Exception, null)
                }
            }.start()
        }
    }

    companion object {
        private val instance = w_2()
        @JvmStatic fun d() = instance
    }
}
