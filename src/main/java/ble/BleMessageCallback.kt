/*
 * Handles the numeric codes sent to BleManager.handler by BleManager and its callbacks, mostly by
 * logging or by updating deviceInfo.
 */
package ble

import android.os.Handler
import android.os.Message
import android.util.Log
import app.lifecycle.DeferredAction

// =========================
// Callback de mensagens Bluetooth
// =========================

// Processa mensagens internas da classe BleManager
class BleMessageCallback(private val manager: BleManager) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // Code 1 comes from a successful 0x05 reply carrying the device address, and each one
            // adds one to deviceInfo.b.
            1 -> manager.deviceInfo.b = manager.deviceInfo.b + 1
            3 -> {
                // Log detalhado do Bluetooth
                val name = manager.deviceInfo.d
                val signal = manager.deviceInfo.e
                val frequency = manager.deviceInfo.b
                val address = manager.deviceInfo.f
                Log.d("Equipment", "Equipment name:$name\r\nSignal strength:$signal\r\nOperation frequency:$frequency\r\nBluetooth address:" + address)
            }
            5 -> {
                // Conexão bem-sucedida
                Handler().postDelayed(DeferredAction(2), 1000L)
                Log.d("Connection", "The connection")
            }
            6 -> Log.d("Disconnect", "Disconnected")
            8 -> Log.d("Status", "8")
            9 -> Log.d("Disconnect", "9")
        }
        // Returning false lets Handler.handleMessage run as well, which does nothing for a plain
        // Handler.
        return false
    }
}
