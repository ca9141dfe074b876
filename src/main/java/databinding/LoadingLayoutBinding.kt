package databinding

import android.view.View

/** View binding of the report screen's loading overlay: [progressLayout] is its root. */
class LoadingLayoutBinding(@JvmField val progressLayout: View) {
    companion object {
        @JvmStatic
        fun bind(rootView: View) = LoadingLayoutBinding(rootView)
    }
}
