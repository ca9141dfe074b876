package ble

import android.Manifest
import android.bluetooth.BluetoothGattCharacteristic
import android.os.Looper
import android.view.View
import app.tasks2.DispatchRunnable
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity
import host.LockStandIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.TestServer
import java.util.UUID

/** The lock helper on the QR screen: a lock without the write characteristic can't be authenticated. */
@RunWith(RobolectricTestRunner::class)
class BleManagerTest {
    @Test
    fun lockWithoutWriteCharacteristicDisconnectsAndRestartsTheScanner() {
        TestServer.server
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH_CONNECT)
        LockStandIn("LOCK7", "chave-do-cadeado".toByteArray(), withWriteCharacteristic = false).advertise()
        val screen = Robolectric.buildActivity(QrCodeActivity::class.java).setup().windowFocusChanged(true).get()
        DispatchRunnable(screen, "LOCK7", "chave-do-cadeado", 14).run()
        shadowOf(Looper.getMainLooper()).idle()
        val manager = screen.bluetoothUtil!!
        val gatt = manager.gatt!!
        screen.setScanningPaused(true)
        // Such a lock never gets the token request, so the step its token would start is taken here.
        manager.authenticate()
        assertTrue(shadowOf(gatt).isClosed && manager.gatt == null && BleManager.instance == null)
        assertTrue(screen.binding.zXingScanner.visibility == View.VISIBLE)
        // Without its key a write is dropped and a notification can't be read, and neither throws.
        manager.key = null
        manager.writeData(ByteArray(16))
        manager.gattCallback.onCharacteristicChanged(gatt, BluetoothGattCharacteristic(UUID.randomUUID(), 0, 0).apply { value = ByteArray(16) })
    }
}
