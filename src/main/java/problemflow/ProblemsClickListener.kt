package problemflow

import android.app.Activity
import android.view.View

/** The problem list's buttons: kind 1 (back) closes the screen; kind 0 (continue) does nothing more. */
class ProblemsClickListener(val activity: Activity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 1) activity.finish()
    }
}
