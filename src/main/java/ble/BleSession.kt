package ble

import android.app.Activity
import android.bluetooth.BluetoothGatt
import android.os.Handler
import java.io.ByteArrayOutputStream
import java.lang.ref.WeakReference

/** The locker's Bluetooth session (GattCallback's other protocol): its connection, the screen and handler it reports to. */
class BleSession {
    val sessionState = ByteArrayOutputStream()
    var ready = false
    var gatt: BluetoothGatt? = null
    var handlerRef: WeakReference<Handler>? = null
    var activityRef: WeakReference<Activity>? = null
    lateinit var discoveryRunnable: Runnable

    companion object {
        val instance = BleSession()
    }
}
