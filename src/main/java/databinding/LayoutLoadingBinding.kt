package databinding

import android.view.View

/** View binding of layout_loading: the overlay [container] is its root. */
class LayoutLoadingBinding(@JvmField val container: View) {
    companion object {
        @JvmStatic
        fun bind(rootView: View) = LayoutLoadingBinding(rootView)
    }
}
