package app.ui

import android.app.Activity
import android.view.View

/** A fragment that shows the lock's progress: its progress bar, its activity and the view snack bars anchor to. */
interface FragmentProvider {
    val progressBar: View?
    val activity: Activity?
    val anchorView: View?
}
