package bindings

import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout

/** The views of layout activity_create_account that CreateAccountActivity uses. */
class FragmentDocumentBinding(
    @JvmField val root: CoordinatorLayout,
    @JvmField val backButton: ImageButton,
    @JvmField val content: ContentCreateAccountBinding,
    @JvmField val ivBackground: ImageView,
    @JvmField val tvTitle: TextView
)
