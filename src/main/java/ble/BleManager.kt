/*
 * Drives one BLE link to a device found by its advertised name. LeScanCallback matches the name
 * and opens the GATT connection. GattCallback, in version 0, discovers services, enables
 * notifications and decrypts replies, while this class encrypts outgoing 16-byte commands with
 * AES/ECB. The key, gatt and writeCharacteristic are shared by these callbacks, so writeData and
 * authenticate only work after a key is set and services have been discovered. Progress goes out
 * as numeric codes to handler, which BleMessageCallback processes, and as UiActionRunnable modes
 * posted to the activity's UI thread.
 */
package ble

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.BluetoothLeScanner
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.util.Log
import androidx.recyclerview.widget.l_2
import app.analytics.SurfaceEvent
import app.bluetooth.GattCompat
import app.permissions.LoadingView
import compat.ColorHelper
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

class BleManager : LoadingView {

    var gatt: BluetoothGatt? = null           // GATT do dispositivo conectado
    var adapter: BluetoothAdapter? = null     // Adapter Bluetooth
    var scanner: BluetoothLeScanner? = null   // Scanner BLE
    var deviceName: String = ""               // Nome do dispositivo BLE a ser conectado
    var connected: Boolean = false            // Estado de conexão
    var activity: Activity? = null            // Referência para a Activity
    var view: ConnectionView? = null           // Interface callback para conexão
    /**
     * SecretKeySpec rejects a null key, and AES init rejects any length other than 16, 24 or 32
     * bytes. Either failure makes writeData send nothing and leaves incoming notifications
     * undecrypted.
     */
    var key: ByteArray? = null                // Chave AES da comunicação
    /**
     * Field b counts code-1 replies and is zeroed on a scan match and on disconnect. Field f holds
     * the matched address that authenticate checks.
     */
    val deviceInfo = l_2(1).apply { e = 0 } // Informações do dispositivo BLE

    var writeCharacteristic: BluetoothGattCharacteristic? = null // Characteristic de escrita
    /**
     * When non-null, this is resent through writeData after each version-0 descriptor write, so it
     * must be a whole number of 16-byte blocks.
     */
    var pendingPacket: ByteArray? = null      // Pacote pendente para enviar
    /**
     * Filled from bytes 3 to 6 of a decrypted 0x06/0x02 notification, then copied into the
     * authenticate command.
     */
    val serialNumber = ByteArray(4)     // Número serial do dispositivo

    // Callback GATT e scan
    val gattCallback = GattCallback( this, 0 )
    val scanCallback = LeScanCallback( this )
    /**
     * Handler(callback) binds to the looper of the thread that constructs BleManager, so every
     * code is handled on that thread, and construction needs a Looper thread.
     */
    val handler = Handler( BleMessageCallback( this ) )

    /**
     * Desconecta do dispositivo BLE
     */
    fun disconnect() {
        // Without both a connection and an activity for the permission check, nothing is torn
        // down.
        if (gatt == null || activity == null) return
        if (ColorHelper.checkPermission(activity!!,"android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED) {
            // Teardown, including clearing the shared instance, happens only with
            // BLUETOOTH_CONNECT granted; otherwise every field stays as it was.
            instance = null
            scanner?.stopScan(scanCallback)
            // The link is dropped before the client is released. Nulling gatt afterwards lets a
            // later scan match open a new connection, because LeScanCallback connects only when
            // gatt is null.
            gatt?.disconnect()
            gatt?.close()
            gatt = null
            this.handler.sendEmptyMessage(6)
        }
    }

    /**
     * Envia dados para o dispositivo BLE
     * @param data Bytes a serem criptografados e enviados
     */
    fun writeData(data: ByteArray) {
        var encrypted: ByteArray? = null
        try {
            val spec = SecretKeySpec(key, "AES")
            // NoPadding needs data to be a whole number of 16-byte blocks; any other length makes
            // doFinal throw, and the method returns without writing.
            val cipher = Cipher.getInstance("AES/ECB/NoPadding")
            cipher.init(Cipher.ENCRYPT_MODE, spec)
            encrypted = cipher.doFinal(data)
        } catch (e: Exception) {
            // Falha ao cifrar (chave ausente ou inválida): nada é enviado
            return
        }
        // Only the first block is sent: a 32-byte input gives 32 encrypted bytes, of which bytes 0
        // to 15 go into packet.
        val packet = ByteArray(16).also { System.arraycopy(encrypted, 0, it, 0, it.size) }

        if (activity == null || ColorHelper.checkPermission(activity!!, "android.permission.BLUETOOTH_CONNECT") != PackageManager.PERMISSION_GRANTED) return

        // From API 33 the write goes through GattCompat, and the logged result is null when gatt
        // or writeCharacteristic is missing. Earlier versions set the characteristic value and
        // call the older writeCharacteristic overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val result = writeCharacteristic?.let { characteristic -> gatt?.let { GattCompat.writeCharacteristic(it, characteristic, packet) } }
            Log.d("BluetoothScan", "writeCharacteristic: $result")
        } else {
            writeCharacteristic?.value = packet
            val result = gatt?.writeCharacteristic(writeCharacteristic)
            Log.d("BluetoothScan", "writeCharacteristic: $result")
        }
    }

    /**
     * Autentica o dispositivo enviando comando específico
     */
    fun authenticate() {
        // With no discovered services there is nothing to write to, so UI action 1 disconnects and
        // restarts the QR scanner instead.
        if (gatt == null || writeCharacteristic == null) {
            activity?.runOnUiThread(UiActionRunnable(this, 1))
            return
        }

        // Writes only when the connected device is the one recorded at the scan match.
        if (gatt!!.device.address != deviceInfo.f ) return

        // Exactly 16 bytes, one AES block as writeData requires: a fixed prefix in bytes 0 to 8,
        // the four serial number bytes at 9 to 12 and zeros at 13 to 15.
        val command = byteArrayOf(
            0x05, 0x01, 0x06, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30,
            serialNumber[0], serialNumber[1], serialNumber[2], serialNumber[3], 0x00, 0x00, 0x00
        )

        writeData(command)

        // Mode 0 finishes the QR activity with a success result as soon as writeData returns; no
        // device reply is awaited here.
        activity?.runOnUiThread(UiActionRunnable(this,0))
    }

    /**
     * Both LoadingView callbacks are empty, so permission results delivered to this object do
     * nothing.
     */
    override fun showPermissionRationale (permissions: List<String?>){}
    override fun onPermissionsGranted(requestCode: Int, perms: ArrayList<String?>) {}

    companion object {
        /**
         * Set to null by disconnect when teardown runs.
         */
        var instance: BleManager? = null
        val lock = Any()
        val dispatcher = SurfaceEvent(4)
        /**
         * Only a service with this UUID supplies writeCharacteristic.
         */
        val serviceUuid: UUID = UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb")
        val characteristicUuid: UUID = UUID.fromString("000036f6-0000-1000-8000-00805f9b34fb")
        /**
         * Standard Client Characteristic Configuration descriptor; every characteristic that
         * carries it gets notifications enabled.
         */
        val descriptorUuid: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        val notifyCharacteristicUuid: UUID = UUID.fromString("000036f5-0000-1000-8000-00805f9b34fb")

        /**
         * Habilita notificações nos characteristics que possuem o descritor específico
         */
        fun enableNotifications(manager: BleManager, services: List<BluetoothGattService>?) {
            // A null list leaves both notifications and writeCharacteristic untouched.
            if (services == null) return

            for (service in services) {
                for (characteristic in service.characteristics) {
                    // Notifications need both the local flag and the descriptor write to the
                    // device. Each descriptor write completes in onDescriptorWrite, which may
                    // resend pendingPacket.
                    characteristic.getDescriptor(descriptorUuid)?.let { descriptor ->
                        manager.gatt?.setCharacteristicNotification(characteristic, true)
                        descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                        manager.gatt?.writeDescriptor(descriptor)
                    }
                }
                // compareTo returning 0 means the UUIDs are equal.
                if (service.uuid.compareTo(serviceUuid) == 0) {
                    service.getCharacteristic(characteristicUuid)
                    // writeData targets the characteristic with notifyCharacteristicUuid in the
                    // matching service, and this is null if that service lacks it.
                    manager.writeCharacteristic = service.getCharacteristic(notifyCharacteristicUuid)
                }
            }
        }
    }
}
