// Stand-in for EasyPermissions' PermissionHelper (shouldShowRationale) under a renamed package.
package permissionhelper

import android.app.Activity
import androidx.core.app.ActivityCompat

class PermissionRationaleChecker private constructor(private val activity: Activity) {
    fun shouldShowRationale(perm: String) = ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)

    companion object {
        @JvmStatic
        fun of(activity: Activity) = PermissionRationaleChecker(activity)
    }
}
