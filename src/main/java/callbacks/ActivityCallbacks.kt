package callbacks

import android.app.Activity

/** The face-liveness callback of a screen: the SDK answers [activity] under [requestCode]. */
class ActivityCallbacks(@JvmField val activity: Activity, @JvmField val requestCode: Int)
