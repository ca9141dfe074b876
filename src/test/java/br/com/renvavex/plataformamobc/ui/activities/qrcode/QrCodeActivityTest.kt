/*
 * Each test seeds the shared server with a user holding one ticket and, where a rental is tried,
 * one bike record. It then saves that user and a login in preferences, grants camera and Bluetooth
 * permissions and builds the screen with the ticket id as its pass. Scans are fed straight into
 * the scanner with deliver, and answers are read from the latest AlertDialog while the main looper
 * is polled. The tests wait until the screen's refresh has stored a token before they deliver a
 * scan.
 */
package br.com.renvavex.plataformamobc.ui.activities.qrcode

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.ui.helpers.HistoryConstants
import barcode.BarcodeFormat
import barcode.ScanResult
import br.com.renvavex.plataformamobc.data.models.User
import host.LockStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import preferences.AppPreferenceHelper
import testing.TestServer
import java.time.Duration

/** The QR screen: opened with a pass, a scanned code rents the bike (ws30), then unlocks it on the server stand-in (ws31) and its lock over Bluetooth. */
@RunWith(RobolectricTestRunner::class)
class QrCodeActivityTest {
    private val server = TestServer.server
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun scannedCodeRentsAndUnlocksTheBike() {
        val user = server.addUser("qr@mob.br", "segredo", "Quim")
        // Ticket id 9 matches the pass "9" put in the intent below; the camera test shows that a
        // scan under an empty pass is refused.
        user["tickets"] = mutableListOf(mutableMapOf<String, Any?>("id" to 9))
        // Clearing first drops bikes left by earlier tests on the shared server, so the plate 0042
        // lookup finds only this record.
        server.recordsOf("bikes").apply { clear(); add(mutableMapOf("plate" to "0042", "serialNumber" to "LOCK42", "unlockKey" to KEY)) }
        AppPreferenceHelper(app).saveUser(User().apply { name = "Quim"; email = "qr@mob.br" })
        // The login is stored apart from the saved User; the ws31 assertion below expects this
        // value in its login field.
        app.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).edit().putString("login", "qr@mob.br").commit()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH_CONNECT)
        // The lock is advertised under the same serial number as the bike record and is given
        // KEY's bytes, so the key sent for that serial is the key the lock holds.
        val lock = LockStandIn("LOCK42", KEY.toByteArray()).advertise()

        val controller = Robolectric.buildActivity(QrCodeActivity::class.java,
            Intent(app, QrCodeActivity::class.java).putExtra(HistoryConstants.EXTRA_PASSWORD, "9")).setup()
        val screen = controller.get()
        // Waits for the ws51 refresh and for a token in the saved user, which the User saved above
        // did not have.
        TestServer.awaitMain { server.received.any { it["ws"] == "ws51" } && screen.getAppPreferenceHelper().getUser()?.token != null }

        // The scanned text BIKE-0042 leads to plate 0042 in the confirmation message, the part
        // after the prefix.
        screen.binding.zXingScanner.deliver(ScanResult("BIKE-0042", BarcodeFormat.QR_CODE))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Deseja retirar a bicicleta 0042?", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // A successful ws30 shows up as the rented plate among the stored vehicles, and the
        // server's bike record is marked with the renter's login.
        TestServer.awaitMain { screen.getAppPreferenceHelper().getVehicles()?.any { it.plate == "0042" } == true }
        assertEquals("qr@mob.br", server.recordsOf("bikes")[0]["rentedBy"])
        // One second later the rented bike's lock is unlocked with its key.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        // 1100 ms passes the one-second delay with some margin; the wait then needs both the ws31
        // request and a hidden progress bar.
        TestServer.awaitMain { server.received.any { it["ws"] == "ws31" } && !screen.binding.progressBar.isShown }
        @Suppress("UNCHECKED_CAST")
        val vehicle = (user["vehicles"] as List<Map<String, Any?>>).single()
        assertEquals(true, vehicle["unlocked"])
        assertEquals(mapOf("serialNumber" to "LOCK42", "unlockKey" to KEY, "login" to "qr@mob.br", "name" to "Quim"),
            server.received.last { it["ws"] == "ws31" }.filterKeys { it in setOf("serialNumber", "unlockKey", "login", "name") })
        // The lock found by its serial number answered the token and opened; the screen reports success.
        assertTrue(lock.opened && screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("Bicicleta liberada com sucesso!", shadowOf(screen).resultIntent.getStringExtra(HistoryConstants.EXTRA_RESULT_MESSAGE))
        // Destroying the controller runs the screen's teardown before the next test.
        controller.destroy()
    }

    @Test
    fun theCameraRunsOnlyWithItsPermissionAndWhileTheScreenShows() {
        // Read only so that the TestServer object is initialized before the screen is built.
        TestServer.server
        val first = Robolectric.buildActivity(QrCodeActivity::class.java).setup()
        // Before any permission is granted, the scanner's b is expected to stay null.
        assertNull(first.get().binding.zXingScanner.b)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH_CONNECT)
        val controller = Robolectric.buildActivity(QrCodeActivity::class.java,
            Intent(app, QrCodeActivity::class.java).putExtra(HistoryConstants.EXTRA_PASSWORD, "")).create()
        val scanner = controller.get().binding.zXingScanner
        val preview = scanner.b!!
        controller.start().resume()
        // Resuming keeps that same object rather than replacing it.
        assertSame(preview, scanner.b)
        controller.pause()
        // Pausing clears b, and the captured object stops previewing.
        assertTrue(scanner.b == null && !preview.previewing)
        controller.resume()
        // Opened without a pass, a scan is refused and scanning goes on.
        scanner.deliver(ScanResult("BIKE-0042", BarcodeFormat.QR_CODE))
        assertTrue(scanner.b!!.previewing)
    }

    private companion object {
        /**
         * The same key goes into the bike record and into the lock, and ws31 must send it back
         * unchanged.
         */
        const val KEY = "chave-do-cadeado"
    }

    @Test
    fun aRefusedRentalShowsTheServersMessage() {
        server.addUser("ana@mob.br", "segredo", "Ana")["tickets"] = mutableListOf(mutableMapOf<String, Any?>("id" to 3))
        // The bike is already rented by another login; the server's refusal for it is asserted
        // below.
        server.recordsOf("bikes").apply { clear(); add(mutableMapOf("plate" to "0007", "serialNumber" to "LOCK7", "unlockKey" to "K7", "rentedBy" to "outro@mob.br")) }
        AppPreferenceHelper(app).saveUser(User().apply { name = "Ana"; email = "ana@mob.br" })
        app.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).edit().putString("login", "ana@mob.br").commit()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH_CONNECT)
        val screen = Robolectric.buildActivity(QrCodeActivity::class.java,
            Intent(app, QrCodeActivity::class.java).putExtra(HistoryConstants.EXTRA_PASSWORD, "3")).setup().windowFocusChanged(true).get()
        TestServer.awaitMain { screen.getAppPreferenceHelper().getUser()?.token != null }

        screen.binding.zXingScanner.deliver(ScanResult("BIKE-0007", BarcodeFormat.QR_CODE))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The confirmation dialog stays the latest one until the reply arrives, so the wait looks
        // for a message starting with "Bicicleta" instead of any showing dialog.
        TestServer.awaitMain { (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)?.text?.startsWith("Bicicleta") == true }
        val refused = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Bicicleta indisponível: 0007", refused.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Its default button closes it, and the user can scan again.
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling runs the dismissal that the button queued before the dialog and the scanner are
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!refused.isShowing && !screen.isFinishing && screen.binding.zXingScanner.b!!.previewing)
    }
}
