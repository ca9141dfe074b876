package ui

import android.app.Activity
import android.widget.Toast

/** Shows a short message over the activity (the duration is a Toast length). */
object MessageUtils {
    @JvmStatic
    fun showMessage(activity: Activity, message: String, duration: Int) {
        Toast.makeText(activity, message, duration).show()
    }
}
