// Stand-in for Picasso (instance().load(url).into(view)) under a renamed name; fetches no images.
package imaging

import android.widget.ImageView

class ImageLoader private constructor() {
    fun load(url: String?) = Request(url)

    class Request(@JvmField val url: String?) {
        fun into(target: ImageView) {}
    }

    companion object {
        private val instance = ImageLoader()

        @JvmStatic
        fun instance() = instance
    }
}
