package databinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of layout activity_flag (FlagActivity): the search field and the country list. */
class FragmentHistoryBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val edtSearch: View,
    @JvmField val rvFlags: View,
    val kind: Int
)
