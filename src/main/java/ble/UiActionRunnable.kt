/*
 * Runs QR-screen actions for BleManager, which posts it to the activity's UI thread. Mode 1
 * disconnects the activity's bluetoothUtil and restarts the scanner. Mode 0 and every other mode
 * set RESULT_OK with the success message and finish the activity. Each mode does nothing when
 * manager.view is null.
 */
package ble

import android.app.Activity
import android.content.Intent
import app.ui.helpers.HistoryConstants
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity

// =========================
// Runnable para executar ações na Activity
// =========================

class UiActionRunnable(private val manager: BleManager, private val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            0 -> { // ✅ Fecha Activity
                val activity = (manager.view as QrCodeActivity?) ?: return
                val resultIntent = Intent().apply {
                    putExtra(HistoryConstants.EXTRA_RESULT_MESSAGE, activity.getString(R.string.success_code))
                }
                activity.setResult(Activity.RESULT_OK, resultIntent)
                activity.finish()
            }

            1 -> { // ↺ Reinicia o scanner
                val activity = (manager.view as QrCodeActivity?) ?: return
                activity.bluetoothUtil?.disconnect()
                // Without window focus, only the disconnect happens.
                if (activity.hasWindowFocus()) {
                    activity.restartScanner()
                }
            }

            else -> { // Fecha Activity
                val activity = (manager.view as QrCodeActivity?) ?: return
                val resultIntent = Intent().apply {
                    putExtra(HistoryConstants.EXTRA_RESULT_MESSAGE, activity.getString(R.string.success_code))
                }
                activity.setResult(Activity.RESULT_OK, resultIntent)
                activity.finish()
            }
        }
    }
}
