package events

import android.app.Activity
import android.content.Intent
import token.TokenActivity

/** The check-token popup's OK: opens the token check. */
class CheckTokenPopupListener {
    fun onConfirm(activity: Activity) = activity.startActivity(Intent(activity, TokenActivity::class.java))
}
