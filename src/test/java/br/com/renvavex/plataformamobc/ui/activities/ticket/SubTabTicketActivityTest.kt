/*
 * Runs the ticket screen against the test server after seeding a station, two images, range
 * messages and a user whose ticket points at that station. The tests cover the ticket card, the
 * range message in the station dialog as simulated positions change, card changes read again on
 * each return to the screen, and disposal of the refresh when the screen stops. Server records are
 * changed in place between lifecycle passes, so the screen sees new states without being rebuilt.
 */
package br.com.renvavex.plataformamobc.ui.activities.ticket

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.ui.activities.bike.ChooseBikeActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import io.reactivex.internal.observers.LambdaObserver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import preferences.AppPreferenceHelper
import stationapi.StationDetailsRequest
import testing.TestServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO

/** The ticket screen, opened as the home menu opens it, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class SubTabTicketActivityTest {
    private val server = TestServer.server
    private val app = RuntimeEnvironment.getApplication()

    private fun open(): SubTabTicketActivity {
        // Each text has its picture, which the server serves; the station dialog shows once it has loaded.
        listOf("dentro", "fora").forEach { server.images["$it.png"] = ByteArrayOutputStream().also { png -> ImageIO.write(BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", png) }.toByteArray() }
        // The image settings point at the two pictures stored just above, each a valid 2x2 PNG the
        // screen can decode. <<stationId>> in each message is replaced by the station id, giving
        // "Na estação 2" or "Longe da estação 2".
        server.settings.putAll(mapOf("inRangeMessage" to "Na estação <<stationId>>", "outOfRangeMessage" to "Longe da estação <<stationId>>",
            "inRangeImage" to "${server.url}imagens/dentro.png", "outOfRangeImage" to "${server.url}imagens/fora.png"))
        // Station "2" sits at latitude -22.9 and longitude -42.8; the ticket's stationId 2 and the
        // simulated positions refer to it.
        server.recordsOf("stations").apply { clear(); add(mutableMapOf("id" to "2", "name" to "Praia", "bikes" to 1, "latitude" to -22.9, "longitude" to -42.8)) }
        server.addUser("bia@mob.br", "segredo", "Bia")["tickets"] = mutableListOf(mutableMapOf<String, Any?>("id" to 7, "name" to "Passe diário",
            "description" to "24 horas", "hasAlert" to false, "automaticRenovation" to "ON", "status" to mapOf("state" to "AVAILABLE", "stationId" to 2)))
        AppPreferenceHelper(app).saveUser(User().apply { email = "bia@mob.br" })
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val screen = Robolectric.buildActivity(SubTabTicketActivity::class.java).setup().windowFocusChanged(true).get()
        // One item in bikeAdapter is the sign the tests take that the ticket data has loaded.
        TestServer.awaitMain { screen.bikeAdapter.itemCount == 1 }
        return screen
    }

    @Test
    fun opensAndShowsTheUsersTicket() {
        val screen = open()
        val card = screen.findViewById<View>(R.id.cardAvailable)!!
        assertEquals(View.VISIBLE, card.visibility)
        assertEquals("Passe diário", card.findViewById<TextView>(R.id.nameText)!!.text.toString())
    }

    @Test
    fun stationInfoTellsWhetherTheUserIsInRange() {
        val screen = open()
        // The station lookup (ws41) is stored and opens the bike choice.
        screen.bikeStationPresenter.loadStationDetails(StationDetailsRequest(mapOf("stationId" to "2")))
        TestServer.awaitMain { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(ChooseBikeActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        // The map, open in the app, gets the device's positions.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.menuMap)!!.performClick()
        ShadowLooper.idleMainLooper()
        // Each call moves only the latitude away from the station's -22.9. At about 111 km per
        // degree, 0.01 degree gives roughly 1.1 km and 0.0003 degree roughly 33 m, which fall on
        // either side of the range.
        fun infoAt(latitude: Double): String {
            // A second later, the device's next position.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { this.latitude = latitude; longitude = -42.8; elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos() })
            ShadowLooper.idleMainLooper()
            // Reset forgets the previous call's dialog, so the wait succeeds only on the dialog
            // this click opens.
            ShadowDialog.reset()
            screen.findViewById<View>(R.id.ticket_info_button)!!.performClick()
            TestServer.awaitMain { ShadowDialog.getLatestDialog()?.isShowing == true }
            return ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString()
        }
        assertEquals("Longe da estação 2", infoAt(-22.91)) // about 1.1 km away
        assertEquals("Na estação 2", infoAt(-22.9003)) // about 33 m away
    }

    @Test
    fun aBlockedTicketsCardGivesWayToItsNextState() {
        // This map is the same object stored in the server's ticket record, so changing it below
        // changes what the server returns on the next read.
        val status = mutableMapOf<String, Any?>("state" to "BLOCKED", "stationId" to 2, "positionNumber" to 1, "bikeNumber" to 5)
        server.addUser("caio@mob.br", "segredo", "Caio")["tickets"] = mutableListOf(mutableMapOf<String, Any?>("id" to 8, "name" to "Passe",
            "hasAlert" to false, "status" to status))
        AppPreferenceHelper(app).saveUser(User().apply { email = "caio@mob.br" })
        val controller = Robolectric.buildActivity(SubTabTicketActivity::class.java).setup()
        val blocked = controller.get().findViewById<View>(R.id.cardBlocked)!!
        // The blocked card appears once the first read returns BLOCKED.
        TestServer.awaitMain { blocked.visibility == View.VISIBLE }
        status["state"] = "AVAILABLE"
        // Back on the screen, the ticket is read again.
        controller.pause().stop().restart().start().resume()
        val available = controller.get().findViewById<View>(R.id.cardAvailable)!!
        TestServer.awaitMain { available.visibility == View.VISIBLE }
        assertEquals(View.GONE, blocked.visibility)
        // The ticket ends: no card is left to act on it.
        (server.users["caio@mob.br"]!!["tickets"] as MutableList<*>).clear()
        controller.pause().stop().restart().start().resume()
        TestServer.awaitMain { available.visibility == View.GONE }
    }

    @Test
    fun theRefreshStopsWhenTheScreenStops() {
        val controller = Robolectric.buildActivity(SubTabTicketActivity::class.java).setup()
        // The private field observer is read by reflection, and the test expects an RxJava
        // LambdaObserver there.
        val refresh = SubTabTicketActivity::class.java.getDeclaredField("observer").apply { isAccessible = true }
        val observer = refresh.get(controller.get()) as LambdaObserver<*>
        assertFalse(observer.isDisposed)
        controller.pause().stop()
        // Pause and stop run together, so the test shows disposal by the time stop returns but not
        // which of the two disposes it.
        assertTrue(observer.isDisposed)
    }
}
