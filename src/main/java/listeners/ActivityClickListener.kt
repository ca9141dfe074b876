package listeners

import android.app.Activity
import android.view.View

/** A screen's close button: a click finishes the activity. */
class ActivityClickListener(val activity: Activity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) = activity.finish()
}
