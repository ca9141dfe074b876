// Stand-in for Picasso (instance()/get().load(url).into(view or target)) under a renamed name; an ImageView gets no image, a Target hands on to the fetching E7.w_2.
package imaging

import android.widget.ImageView

class ImageLoader private constructor() {
    fun load(url: String?) = Request(url)

    class Request(@JvmField val url: String?) {
        fun into(target: ImageView) {}

        fun into(target: E7.w_2.Target) = E7.w_2.d().e(url ?: "").b(target)
    }

    companion object {
        private val instance = ImageLoader()

        @JvmStatic
        fun instance() = instance

        @JvmStatic
        fun get() = instance
    }
}
