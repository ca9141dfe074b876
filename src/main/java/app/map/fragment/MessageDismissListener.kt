/*
 * When the dialog is dismissed, sends the action message's callback to the presenter as an
 * ActionRequest with the user's name. It sends only when the device reports an active, connected
 * network.
 */
package app.map.fragment

import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.util.Log
import app.action.ActionRequest
import br.com.renvavex.plataformamobc.data.models.ActionMessage

/**
 * Sends the message's callback request when the dialog is dismissed.
 */
class MessageDismissListener(
    private val message: ActionMessage,
    private val fragment: MapsFragment,
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface?) {
        val callBack = message.message()?.callBack() ?: return
        // A stored user name overwrites fragment.userName. If there is none, the name the fragment
        // already holds is used.
        fragment.getPreferences().getUser()?.name?.let { fragment.userName = it }
        val request = ActionRequest(callBack, fragment.userName)
        try {
            val connectivityManager = fragment.requireContext().getSystemService(
                Context.CONNECTIVITY_SERVICE
            ) as ConnectivityManager
            // A missing active network counts as offline, and the request is then dropped, not
            // queued. Any exception is only logged.
            val activeNetwork = connectivityManager.activeNetworkInfo
            val isConnected = activeNetwork?.isConnected ?: false
            if (isConnected) {
                fragment.presenter.sendRequest(request)
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
        }
    }
}
