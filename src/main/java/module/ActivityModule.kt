package module

import android.app.Activity

/** The activity a component's presenters and preferences are built for. */
class ActivityModule(@JvmField val activity: Activity)
