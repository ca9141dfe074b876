package ble

import android.bluetooth.BluetoothGatt

/**
 * QrCodeActivity's name for the BLE lock helper (ble/BleManager.kt, still pending): the one
 * instance, the screen it reports to, and its connection. Until BleManager is in the build this is
 * only that part of it.
 */
class BikeBluetoothUtil {
    var listener: ConnectionView? = null
    var gatt: BluetoothGatt? = null

    fun disconnect() {
        instance = null
        gatt?.disconnect()
        gatt?.close()
        gatt = null
    }

    companion object {
        val lock = Any()
        var instance: BikeBluetoothUtil? = null
    }
}
