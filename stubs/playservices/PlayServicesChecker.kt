// Stand-in for Play services' GoogleApiAvailability (renamed playservices.*): reports the services as available.
package playservices

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import com.google.android.gms.common.ConnectionResult

class PlayServicesChecker {
    /**
     * Always SUCCESS, unlike Play services, which checks the installed services.
     */
    fun availabilityStatus(context: Context, minVersion: Int): Int = ConnectionResult.SUCCESS
    fun isUserResolvable(status: Int): Boolean = false
    fun errorDialog(activity: Activity, status: Int, requestCode: Int, onCancel: DialogInterface.OnCancelListener?): Dialog? = null

    companion object {
        @JvmField val instance = PlayServicesChecker()
    }
}

/** GOOGLE_PLAY_SERVICES_VERSION_CODE. */
object PlayServicesVersion {
    const val code = 12451000
}
