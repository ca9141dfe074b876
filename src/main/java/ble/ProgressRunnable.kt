/*
 * Toggles owner's progress bar. Operation 0 shows it; any other value hides it and shows a
 * snackbar anchored to owner.anchorView. The text is not_find_device for 1, server_disconnect for
 * 2 and success_code otherwise, and the last snackbar argument is true only for 1.
 */
package ble

import android.app.Activity
import android.content.Context
import android.view.View
import app.ui.FragmentProvider
import app.util2.AppLogger
import br.com.renvavex.plataformamobc.R

class ProgressRunnable(
    private val owner: FragmentProvider,
    private val operation: Int
) : Runnable {
    override fun run() {
        when (operation) {
            0 -> owner.progressBar?.visibility = View.VISIBLE
            else -> {
                owner.progressBar?.visibility = View.GONE
                val context: Context = owner.activity as Activity
                val message = when (operation) {
                    1 -> context.getString(R.string.not_find_device)
                    2 -> context.getString(R.string.server_disconnect)
                    else -> context.getString(R.string.success_code)
                }
                AppLogger.showSnackbar(context, message, owner.anchorView as View, operation == 1)
            }
        }
    }
}
