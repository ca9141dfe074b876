// Stand-in for EasyPermissions' AppSettingsDialog under a renamed package.
package permissions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog

class SettingsDialog(
    private val activity: Activity,
    private val rationale: String,
    private val title: String,
    private val positiveButton: String,
    private val negativeButton: String,
    private val requestCode: Int,
) {
    fun show() {
        // Shows the dialog on the activity itself; EasyPermissions shows it from a holder
        // activity.
        AlertDialog.Builder(activity).setTitle(title).setMessage(rationale)
            .setPositiveButton(positiveButton) { _, _ ->
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.packageName, null))
                activity.startActivityForResult(intent, requestCode)
            }
            .setNegativeButton(negativeButton, null)
            .show()
    }
}
