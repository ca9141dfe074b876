package databinding

import android.view.View

/** View binding of the report screen's included layout (only bound, its views unused). */
class IncludedLayoutBinding(@JvmField val root: View) {
    companion object {
        @JvmStatic
        fun bind(rootView: View) = IncludedLayoutBinding(rootView)
    }
}
