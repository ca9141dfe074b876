/*
 * Serves the map fragment as both an error callback and an activity-result callback, with kind
 * choosing which result shape onActivityResult expects. A granted BLUETOOTH_CONNECT permission
 * leads to a Bluetooth enable request through the fragment's launcher. An OK ActivityResult leads
 * to the fragment's Bluetooth prompt. A resolvable failure passed to A is started as an intent
 * sender.
 */
package app.map.fragment

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import br.com.renvavex.plataformamobc.R
import enums.ActivationState
import enums.ButtonKey
import app.errors.ResolvableFailure

/**
 * Handles the Bluetooth permission and activation results and resolvable failures.
 */
class BluetoothResultHandler(
    private val kind: Int,
    private val fragment: MapsFragment,
) : i5.e_2, ActivityResultCallback<Any> {

    /**
     * Only a ResolvableFailure is acted on. Any other exception, a fragment with no activity, or a
     * status without a resolution does nothing.
     */
    override fun A(e: Exception) {
        if (e is ResolvableFailure) {
            try {
                val activity = fragment.activity
                if (activity != null) {
                    val resolution = e.status.resolution
                    if (resolution != null) {
                        G4.F_2.j(resolution)
                        // The outcome returns to the activity under request code 122, so whatever
                        // handles that code must match this value. A SendIntentException is
                        // swallowed.
                        activity.startIntentSenderForResult(
                            resolution.intentSender, 122, null, 0, 0, 0
                        )
                    }
                }
            } catch (sendError: android.content.IntentSender.SendIntentException) {
                // The resolution could not be started; nothing else to do
            }
        }
    }

    override fun onActivityResult(result: Any?) {
        when (kind) {
            2 -> {
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val screenLanguages = fragment.getPreferences().getScreenLanguages()
                    val activationTitle = screenLanguages?.firstOrNull {
                        it.key == "BIKE_OPEN"
                    }
                    ButtonKey.IRREGULARITY_NOTICE

                    // Title and body fall back to string resources independently, so a BIKE_OPEN
                    // entry with a null title but a text still uses its text.
                    fragment.showBluetoothPrompt(
                        title = activationTitle?.title
                            ?: fragment.getString(R.string.bluetooth_open_title),
                        body = activationTitle?.text
                            ?: fragment.getString(R.string.bluetooth_open_message),
                        vehicle = fragment.vehicle,
                        activationState = ActivationState.UNLOCK_BLUETOOTH
                    )
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val permissionsResult = result as Map<String, Boolean>
                // Every entry is checked, and only a granted BLUETOOTH_CONNECT launches the enable
                // request. Denied or other permissions are ignored.
                for ((permission, granted) in permissionsResult) {
                    if (granted && permission == Manifest.permission.BLUETOOTH_CONNECT) {
                        val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                        fragment.enableBluetoothLauncher.launch(enableBtIntent)
                    }
                }
            }
        }
    }
}
