/*
 * Watches BLE scan results for the device whose advertised name equals BleManager.deviceName. On a
 * match it records the device in deviceInfo, sends code 3 for logging, stops scanning and opens a
 * GATT connection whose events go to manager.gattCallback. Results are ignored unless an activity
 * is set and BLUETOOTH_CONNECT is granted.
 */
package ble

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.pm.PackageManager
import android.util.Log
import compat.ColorHelper

// =========================
// Callback de resultado do scan BLE
// =========================

class LeScanCallback( private val manager: BleManager ) : ScanCallback() {
    override fun onScanResult(callbackType: Int, result: ScanResult) {
        super.onScanResult(callbackType, result)
        val bleDevice = result.device
        val activity = manager.activity
        if (activity != null && ColorHelper.checkPermission(activity,"android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED) {
            val deviceName = bleDevice.name
            val deviceAddress = bleDevice.address
            // A null name never matches, and the comparison is exact and case-sensitive.
            if (deviceName != null && deviceName == manager.deviceName) {
                // Dispositivo encontrado pelo nome
                manager.deviceInfo.apply{
                    c = bleDevice
                    d = deviceName
                    f = deviceAddress
                    e = result.rssi
                    // Resets the counter that code 1 increments.
                    b = 0
                }
                manager.handler.sendEmptyMessage(3)

                //Para o scan pois já achou o dispositivo
                manager.scanner?.stopScan(this)
                manager.scanner?.stopScan(manager.scanCallback)

                //Conecta no bluetooth encontrado!
                if(manager.gatt == null){
                    val device = manager.deviceInfo.c as BluetoothDevice?
                    manager.gatt = device?.connectGatt( manager.activity, false,manager.gattCallback,BluetoothDevice.TRANSPORT_LE)
                }
            }
            // Logged for every result that passes the permission check, whether it matches or not.
            Log.d("BluetoothScan", "Dispositivo encontrado: $deviceName, Endereço: $deviceAddress")
        }
    }
}
