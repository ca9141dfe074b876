package app.adapters

import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/** The push token's answer; the sign-up sends no token (its request carries an empty one), so nothing is kept. */
class FirebaseTokenListener(val activity: Activity, val kind: Int) : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {}
}
