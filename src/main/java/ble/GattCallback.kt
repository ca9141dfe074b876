/*
 * Receives GATT events for two kinds of owner, chosen by version: 0 casts owner to BleManager, and
 * any other value casts it to BleSession and works through BleSession.instance. In version 0, a
 * connection triggers service discovery, discovery enables notifications, and each notification is
 * decrypted as one AES block. The first two bytes of that block select either serial capture plus
 * authentication or a result message. Other versions turn notifications into uppercase hex, map
 * them to DeferredAction steps on the activity, and mark the session ready on descriptor writes.
 * The version must match the owner's type, since every branch casts owner.
 */
package ble

import android.app.Activity
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.os.Message
import android.util.Log
import app.lifecycle.DeferredAction
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * version selects the behaviour of every callback below; BleManager passes 0.
 */
class GattCallback(
    private val owner: Any,
    private val version: Int
) : BluetoothGattCallback(){

    /**
     * 当前连接状态发生改变时回调
     *
     * @param gatt GATT客户端
     * @param status 操作状态
     * @param newState 当前的连接状态
     */
    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        when(version){
            0 -> {
                super.onConnectionStateChange(gatt, status, newState)
                Log.e("Tag", "onConnectionStateChange")
                when (newState) {
                    // The discovery result arrives in onServicesDiscovered; code 5 meanwhile
                    // schedules DeferredAction(2).
                    BluetoothProfile.STATE_CONNECTED -> {
                        // 连接成功发现服务
                        gatt.discoverServices()
                        (owner as BleManager).handler.sendEmptyMessage(5)
                    }
                    // disconnect() tears down only while gatt is set and permission is granted,
                    // but the counter in deviceInfo.b is reset either way.
                    BluetoothProfile.STATE_DISCONNECTED -> {
                        (owner as BleManager).disconnect()
                        (owner as BleManager).deviceInfo.b = 0
                    }
                }
            }
            else -> {
                if(newState == BluetoothProfile.STATE_CONNECTED){ //após conectar descobre os serviços
                    gatt.discoverServices()
                } else if(newState == BluetoothProfile.STATE_DISCONNECTED){
                    // Resets the shared session state and clears ready, which onDescriptorWrite
                    // sets again once notifications are re-enabled.
                    BleSession.instance.sessionState.reset()
                    BleSession.instance.ready = false
                }
            }
        }
    }

    /**
     * 远程设备的服务列表以及相关的特征和描述
     *
     * @param gatt GATT客户端
     * @param status 操作状态
     */
    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        when(version){
            0 -> {
                super.onServicesDiscovered(gatt, status)
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    val manager = (owner as BleManager)
                    // The callback's client replaces manager.gatt, so writes go through the client
                    // that completed discovery.
                    manager.gatt = gatt
                    Log.e("Tag", "onServicesDiscovered GATT_SUCCESS")
                    // Exceptions here are only printed; writeCharacteristic may then stay null,
                    // and authenticate falls back to UI action 1.
                    try {
                        BleManager.enableNotifications(manager, gatt.services)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    Log.e("Tag", " GATT_SUCCESS END")
                }
            }
            else -> {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    // The discovery step is posted to the session handler; nothing is posted when
                    // handlerRef is null.
                    BleSession.instance.gatt = gatt
                    val handlerRef = (owner as BleSession).handlerRef
                    if (handlerRef != null) {
                        handlerRef.get()!!.post(BleSession.instance.discoveryRunnable)
                    }
                }
            }
        }
    }

    /**
     * 读操作的回调
     */
    override fun onCharacteristicRead(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic, status: Int
    ) {
        when(version){
            0 -> {
                // Version 0 only logs a successful read.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    Log.e("Tag", "onCharacteristicRead GATT_SUCCESS")
                }
            }
            else -> super.onCharacteristicRead(gatt, characteristic, status)
        }
    }

    /**
     * 回调方法，特征的内容发生改变
     */
    override fun onCharacteristicChanged(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic
    ) {
        when(version){
            0 -> {
                super.onCharacteristicChanged(gatt, characteristic)
                val manager = owner as BleManager

                // The value must hold at least 16 bytes. Only the first 16 are decrypted, as one
                // AES/ECB block with the same key writeData uses.
                val value = characteristic.value
                val block = ByteArray(16)
                System.arraycopy(value, 0, block, 0, block.size)
                var decrypted: ByteArray? = null
                try {
                    val spec = SecretKeySpec(manager.key, "AES")
                    val cipher = Cipher.getInstance("AES/ECB/NoPadding")
                    cipher.init(Cipher.DECRYPT_MODE, spec)
                    decrypted = cipher.doFinal(block)
                } catch (e: Exception) {
                    // Falha ao decifrar: segue com decrypted nulo
                }
                // A failed decrypt leaves hexText null, so code 8 still goes out with a null
                // payload and no command branch below runs.
                var hexText: String? = null
                val hexBuilder = StringBuilder()
                if (decrypted != null && decrypted.size > 0) {
                    for (i in decrypted.indices) {
                        // Each byte becomes two lowercase hex digits, so 0x05 gives 05 and 0xAB
                        // gives ab, and a 16-byte block yields 32 characters.
                        var hex = Integer.toHexString(0xFF and decrypted[i].toInt())
                        if (hex.length < 2) hexBuilder.append(0)
                        hexBuilder.append(hex)
                    }
                    hexText = hexBuilder.toString()
                }
                if (hexText?.startsWith("050f01") == true) {
                    Log.e("Tag", "关锁:$hexText")
                }

                // Code 8 is sent for every notification with the hex text in obj;
                // BleMessageCallback only logs it.
                val msg = manager.handler.obtainMessage(8, 1, 1, hexText)
                manager.handler.sendMessage(msg)
                // The block is dispatched on its first two bytes.
                if ((decrypted != null) && (decrypted.size == 16)) {
                    val result = decrypted[1]
                    // A 0x06/0x02 reply carries the serial number in bytes 3 to 6: decrypted 06 02
                    // xx 11 22 33 44 stores 11 22 33 44, which authenticate then sends back.
                    if ((decrypted[0] == 0x06.toByte() && result == 0x02.toByte())) {
                        val serialNumber: ByteArray = manager.serialNumber
                        serialNumber[0] = decrypted[3]
                        serialNumber[1] = decrypted[4]
                        serialNumber[2] = decrypted[5]
                        serialNumber[3] = decrypted[6]
                        // Mode 2 reaches UiActionRunnable's else branch and finishes the activity
                        // with success. It is queued on the UI thread, while authenticate below
                        // runs at once on this callback thread.
                        manager.activity?.runOnUiThread(UiActionRunnable(manager, 2))

                        manager.authenticate()
                    } else if ((decrypted[0] == 0x05.toByte() && result == 0x02.toByte())) {
                        // Byte 3 equal to 0 yields code 1 with the device address; any other value
                        // yields code 2 with failure.
                        val reply: Message = if (decrypted[3] == 0.toByte())
                            manager.handler.obtainMessage(1, 1, 1, gatt.device.address)
                        else {
                            manager.handler.obtainMessage(2, 1, 1, "failure")
                        }
                        manager.handler.sendMessage(reply)
                    } else if ((decrypted[0] == 0x05.toByte() && result == 0x08.toByte())) {
                        val reply: Message
                        if (decrypted[3] == 0.toByte()) reply = manager.handler.obtainMessage(
                            1,
                            1,
                            1,
                            gatt.device.address
                        )
                        else reply = manager.handler.obtainMessage(2, 1, 1, "failure")
                        manager.handler.sendMessage(reply)
                    }
                }
            }
            else -> {
                super.onCharacteristicChanged(gatt, characteristic)
                val data = characteristic.value

                //Converte o byte para hexadecimal e depois para string!
                val hexString = StringBuilder()
                // Each byte becomes two hex digits plus a space; the text is then upper-cased,
                // trimmed and stripped of spaces, so bytes 0x0a 0x1b give 0A1B.
                for (byte in data) {
                    val hex = Integer.toHexString(0xFF and byte.toInt())
                    hexString.append(if (hex.length == 1) "0$hex" else hex)
                    hexString.append(" ")
                }

                val hexValue = hexString.toString().uppercase().trim().replace(" ","")
                val session = owner as BleSession
                // Twenty characters means a 10-byte notification, which only sends code 1 to the
                // session handler.
                if( hexValue.length == 20 ){
                    //Resposta de 20 caracteres: avisa o handler
                    val model = hexValue.substring(8,20)
                    val handlerRef = session.handlerRef
                    handlerRef!!.get()!!.sendEmptyMessage(1)

                } else {
                    //Esse trecho faz o tratamento dos demais eventos de status
                    var statusCode = hexValue
                    // A 7-byte notification of 14 characters is cut to its first 10 characters
                    // before matching. Other lengths are matched whole, so only a 5- or 7-byte
                    // value can hit a named case.
                    if( statusCode.length == 14 ){
                        statusCode.substring(12,14)
                        statusCode.substring(10,12)
                        statusCode = statusCode.substring(0,10)
                    }
                    // Each named code queues its own DeferredAction on the UI thread. The last
                    // named code queues 6 and then 7, and any other code queues 7. A cleared
                    // activity reference throws inside the try and is only logged.
                    try {
                        when(statusCode){
                            "4254520300" -> {
                                (session.activityRef!!.get() as Activity).runOnUiThread(DeferredAction(3))
                            }"4254520301" -> {
                                (session.activityRef!!.get() as Activity).runOnUiThread(DeferredAction(4))
                            }"4254520302" -> {
                                (session.activityRef!!.get() as Activity).runOnUiThread(DeferredAction(5))
                            }"4254520307" -> {
                                (session.activityRef!!.get() as Activity).runOnUiThread(DeferredAction(6))
                                (session.activityRef!!.get() as Activity).runOnUiThread(DeferredAction(7))
                            }
                            else -> {
                                (session.activityRef!!.get() as Activity).runOnUiThread(DeferredAction(7))
                            }
                        }
                    } catch (e: Exception){
                        Log.e("Error", e.message ?: e.toString())
                    }
                }
            }
        }
    }

    /**
     * 写入操作返回方法
     */
    override fun onDescriptorWrite(
        gatt: BluetoothGatt,
        descriptor: BluetoothGattDescriptor,
        status: Int
    ) {
        when(version){
            0 -> {
                super.onDescriptorWrite(gatt, descriptor, status)
                Log.e("Tag", "onDescriptorWrite")
                // A stored packet is resent after every descriptor write, so with several
                // notifying characteristics it can be written more than once.
                val pending = (owner as BleManager).pendingPacket
                if (pending != null) {
                    (owner as BleManager).writeData(pending)
                }
            }
            else -> {
                super.onDescriptorWrite(gatt, descriptor, status)
                // ready is set before code 0 goes out, so the session handler sees a ready
                // session; a disconnect clears it again.
                BleSession.instance.ready = true
                (owner as BleSession).handlerRef!!.get()!!.sendEmptyMessage(0)
            }
        }
    }

}
