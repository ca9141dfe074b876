package handlers

import android.app.Activity

/** The face-liveness result listener of a screen; results reach [activity] as activity results. */
class ResultHandler(@JvmField val activity: Activity)
