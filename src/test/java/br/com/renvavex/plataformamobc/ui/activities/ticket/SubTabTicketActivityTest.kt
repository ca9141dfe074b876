package br.com.renvavex.plataformamobc.ui.activities.ticket

import android.location.Location
import android.view.View
import android.widget.TextView
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.ui.activities.bike.ChooseBikeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import preferences.AppPreferenceHelper
import stationapi.StationDetailsRequest
import testing.TestServer

/** The ticket screen, opened as the home menu opens it, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class SubTabTicketActivityTest {
    private val server = TestServer.server
    private val app = RuntimeEnvironment.getApplication()

    private fun open(): SubTabTicketActivity {
        server.settings.putAll(mapOf("inRangeMessage" to "Na estação <<stationId>>", "outOfRangeMessage" to "Longe da estação <<stationId>>"))
        server.recordsOf("stations").apply { clear(); add(mutableMapOf("id" to "2", "name" to "Praia", "bikes" to 1, "latitude" to -22.9, "longitude" to -42.8)) }
        server.addUser("bia@mob.br", "segredo", "Bia")["tickets"] = mutableListOf(mutableMapOf<String, Any?>("id" to 7, "name" to "Passe diário",
            "description" to "24 horas", "hasAlert" to false, "automaticRenovation" to "ON", "status" to mapOf("state" to "AVAILABLE", "stationId" to 2)))
        AppPreferenceHelper(app).saveUser(User().apply { email = "bia@mob.br" })
        val screen = Robolectric.buildActivity(SubTabTicketActivity::class.java).setup().get()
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
        fun infoAt(latitude: Double): String {
            PlataformaMobcApplication.currentLocation = Location("gps").apply { this.latitude = latitude; longitude = -42.8 }
            screen.findViewById<View>(R.id.ticket_info_button)!!.performClick()
            val callbacks = SubTabTicketActivity::class.java.getDeclaredField("pendingCallbacks").apply { isAccessible = true }.get(screen) as List<*>
            return (callbacks.last() as E2.i_2).message.element
        }
        assertEquals("Longe da estação 2", infoAt(-22.91)) // about 1.1 km away
        assertEquals("Na estação 2", infoAt(-22.9003)) // about 33 m away
    }

    @Test
    fun theRefreshStopsWhenTheScreenStops() {
        val controller = Robolectric.buildActivity(SubTabTicketActivity::class.java).setup()
        val refresh = SubTabTicketActivity::class.java.getDeclaredField("observer").apply { isAccessible = true }
        val observer = refresh.get(controller.get()) as Q7.a_2<*>
        assertFalse(observer.d())
        controller.pause().stop()
        assertTrue(observer.d())
    }
}
