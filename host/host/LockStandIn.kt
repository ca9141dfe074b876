// The bike's Bluetooth lock, a device that can't be had here: a stand-in BLE peripheral, made of Robolectric's
// Bluetooth shadows, named by the bike's serial number, that answers the app's AES/ECB frames on its characteristics.
package host

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanResult
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.security.SecureRandom
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A lock named [serialNumber], keyed with [key] (AES-128/ECB). Its service fee7 holds the notify characteristic
 * 36f6 (with its notification descriptor) and, unless [withWriteCharacteristic] is false, the write characteristic
 * 36f5. A token request (06 01) is answered with a fresh token (06 02 04 t0..t3); an unlock (05 01 06 pppppp
 * t0..t3) opens it when it carries that token, answered 05 02 01 00 (else 05 02 01 01). Like a radio it answers
 * later: each callback reaches the app on the main looper.
 */
class LockStandIn(val serialNumber: String, private val key: ByteArray, withWriteCharacteristic: Boolean = true) {
    var opened = false
        private set
    private val token = ByteArray(4).also { SecureRandom().nextBytes(it) }
    private val main = Handler(Looper.getMainLooper())
    private val adapter = (RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    private val device = adapter.getRemoteDevice("0C:1A:00:00:00:42")
    private val notify = BluetoothGattCharacteristic(uuid("36f6"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0).apply {
        addDescriptor(BluetoothGattDescriptor(uuid("2902"), BluetoothGattDescriptor.PERMISSION_WRITE))
    }
    private val service = BluetoothGattService(uuid("fee7"), BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
        addCharacteristic(notify)
        if (withWriteCharacteristic) addCharacteristic(BluetoothGattCharacteristic(uuid("36f5"),
            BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE))
    }

    /** Advertises the lock: a scan finds it by its name, and a connection to it is accepted. */
    fun advertise(): LockStandIn {
        shadowOf(device).setName(serialNumber)
        shadowOf(device).setGattConnectionInterceptor { accept(it) }
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(device, null, -60, 0))
        return this
    }

    private fun accept(gatt: BluetoothGatt) {
        val shadow = shadowOf(gatt)
        val app = shadow.gattCallback
        shadow.addDiscoverableService(service)
        shadow.allowCharacteristicNotification(notify)
        shadow.gattCallback = object : BluetoothGattCallback() {
            override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
                main.post { app.onConnectionStateChange(gatt, status, newState) }
            }
            override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
                main.post { app.onServicesDiscovered(gatt, status) }
            }
            override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
                main.post { app.onDescriptorWrite(gatt, descriptor, status) }
            }
            override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
                val frame = answer(cipher(Cipher.DECRYPT_MODE, characteristic.value))?.let { cipher(Cipher.ENCRYPT_MODE, it) } ?: return
                main.post { notify.value = frame; app.onCharacteristicChanged(gatt, notify, frame) }
            }
        }
        main.post { shadow.notifyConnection(device.address) }
    }

    private fun answer(frame: ByteArray): ByteArray? = when {
        frame[0] == 6.toByte() && frame[1] == 1.toByte() -> byteArrayOf(6, 2, 4) + token
        frame[0] == 5.toByte() && frame[1] == 1.toByte() -> {
            opened = frame.copyOfRange(9, 13).contentEquals(token)
            byteArrayOf(5, 2, 1, if (opened) 0 else 1)
        }
        else -> null
    }?.copyOf(16)

    private fun cipher(mode: Int, data: ByteArray): ByteArray =
        Cipher.getInstance("AES/ECB/NoPadding").apply { init(mode, SecretKeySpec(key, "AES")) }.doFinal(data)

    private fun uuid(short: String) = UUID.fromString("0000$short-0000-1000-8000-00805f9b34fb")
}
