package app.tasks2

import android.bluetooth.BluetoothManager
import android.content.Context
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity

/**
 * Kind 14: the QR screen's unlock of the rented bike (lock serial number [a], key [b]): the lock
 * helper seeks the lock named [a] over Bluetooth with the token request (06 01) ready, and the
 * server is asked to unlock it.
 */
class DispatchRunnable(val owner: Any, val a: String?, val b: String?, val kind: Int) : Runnable {
    override fun run() {
        if (kind != 14) return
        val activity = owner as QrCodeActivity
        activity.bluetoothUtil?.apply {
            deviceName = a ?: ""
            key = b?.toByteArray()
            this.activity = activity
            scanner = (activity.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter?.bluetoothLeScanner
            pendingPacket = ByteArray(16).also { it[0] = 6; it[1] = 1; it[2] = 1; it[3] = 1 }
            scanner?.startScan(scanCallback)
        }
        activity.requestBikeUnlock(a ?: "", b)
    }
}
