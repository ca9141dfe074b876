/*
 * Sets a bottom sheet's state when its button is clicked.
 */
package listeners

import android.app.Activity
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Opens (0) or closes (1) the document photo sheet. */
class BottomSheetClickListener(val activity: Activity, val behavior: BottomSheetBehavior<*>, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Kind 0 expands the sheet; any other kind, not just 1, hides it.
        behavior.state = if (kind == 0) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_HIDDEN
    }
}
