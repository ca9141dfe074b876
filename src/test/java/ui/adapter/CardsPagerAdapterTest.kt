/*
 * Runs MainActivity under Robolectric against TestServer's MobServer, with a user seeded per test,
 * and opens the map tab. It checks the cards that the MapsFragment pager adapter builds from that
 * user's vehicles: their visible texts, and what clicking them sends to the server or opens. map()
 * seeds and saves the user and waits until the adapter holds six items. page() builds one card
 * through instantiateItem, and texts() collects the visible texts of its view tree. Server answers
 * come on background threads, so every check after a request waits with TestServer.awaitMain.
 */
package ui.adapter

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.map.fragment.MapsFragment
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.ticket.SubTabTicketActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import preferences.AppPreferenceHelper
import testing.TestServer
import helpers.CardStateStore
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class CardsPagerAdapterTest {
    /**
     * Reading this lazy property starts and seeds the server and points BuildConfig.BASE_URL at
     * it. Because it is a field initializer, that happens before map() builds the activity.
     */
    private val server = TestServer.server
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A random email per test instance keys a new user in the shared server.users, so records from
     * one test do not meet another's.
     */
    private val email = "${UUID.randomUUID()}@cards.com"

    /** The map of a user with an owned car, a parked car, a car not in use, a car with debits and a bike; [usage] as the server's records give it, by plate. */
    private fun map(usage: Map<String, Map<String, Any>> = emptyMap()): MapsFragment {
        // usage[plate] is null for plates not in the map, so those vehicles carry a null usage.
        fun vehicle(plate: String, type: String, mine: Boolean = false) = mutableMapOf<String, Any?>("plate" to plate, "type" to type, "isMine" to mine, "usage" to usage[plate])
        // PRK2B22's unused ticket ending a minute ahead and IRR4D44's debit of 10.0 are what later
        // make cards 1 and 3 read Finalizar and Regularizar.
        server.users[email] = mutableMapOf("email" to email, "name" to "Ana", "password" to "x", "token" to email,
            "vehicles" to mutableListOf(vehicle("OWN1A11", "C", true), vehicle("PRK2B22", "C"), vehicle("OFF3C33", "C"), vehicle("IRR4D44", "M"), vehicle("BIK5E55", "B")),
            "tickets" to mutableListOf<MutableMap<String, Any?>>(mutableMapOf("id" to 1, "plate" to "PRK2B22", "end" to System.currentTimeMillis() + 60_000, "used" to false)),
            "debits" to mutableListOf<MutableMap<String, Any?>>(mutableMapOf("plate" to "IRR4D44", "amount" to 10.0)))
        // The locally saved user has the same email as the server record seeded above.
        AppPreferenceHelper(app).saveUser(User().apply { name = "Ana"; email = this@CardsPagerAdapterTest.email })
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.menuMap)!!.performClick()
        // The click commits the map fragment. Idling the main looper runs that transaction before
        // the fragment is looked up.
        ShadowLooper.idleMainLooper()
        val f = main.supportFragmentManager.findFragmentById(R.id.mainContainer) as MapsFragment
        // Six items: the five vehicles plus a sixth whose plate is null.
        TestServer.awaitMain { f.pagerAdapter.items.size == 6 }
        return f
    }

    private fun page(f: MapsFragment, i: Int) = f.pagerAdapter.instantiateItem(f.binding!!.viewPager, i) as View
    /**
     * Depth-first, parent first: the view itself, then each child's subtree in index order.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
    /**
     * Buttons are TextViews too, so a card's hidden actions drop out and only the visible ones
     * remain.
     */
    private fun texts(v: View) = views(v).mapNotNull { (it as? TextView)?.takeIf { t -> t.visibility == View.VISIBLE }?.text?.toString() }

    @Test fun pagerShowsACardOfEachKindForTheServersVehicles() {
        val f = map()
        // The adapter keeps the server's vehicle order and ends with the plateless item.
        assertEquals(listOf("OWN1A11", "PRK2B22", "OFF3C33", "IRR4D44", "BIK5E55", null), f.pagerAdapter.items.map { (it as Vehicle).plate })
        // Each car card shows Meu veículo plus the one action of its state. The bike card ends
        // with Desbloquear, and the last card shows no action.
        assertEquals(listOf("Meu veículo", "Toque para estacionar"), texts(page(f, 0)))
        assertEquals(listOf("Meu veículo", "Finalizar"), texts(page(f, 1)))
        assertEquals(listOf("Meu veículo", "Ativar"), texts(page(f, 2)))
        assertEquals(listOf("Meu veículo", "Regularizar"), texts(page(f, 3)))
        assertEquals("Desbloquear", texts(page(f, 4)).last())
        assertEquals(listOf("Meu veículo"), texts(page(f, 5)))
    }

    @Test fun activateButtonParksTheCarOnTheServerAndTheCardShowsIt() {
        val f = map()
        // Item 2 is OFF3C33, so this clicks that car's Ativar button.
        views(page(f, 2)).first { (it as? TextView)?.text == "Ativar" }.performClick()
        // getOrNull and the safe calls keep the check false, rather than throwing, while that slot
        // is missing or has no usage yet.
        TestServer.awaitMain { (f.pagerAdapter.items.getOrNull(2) as Vehicle?)?.usage?.isActivated == true }
        // server.received logs each request as a map. The newest one with ws10 is the one the
        // click sent.
        assertEquals("RENOVAR", server.received.last { it["ws"] == "ws10" }["action"])
        // The page is built again, so it reflects the updated item.
        assertEquals(listOf("Meu veículo", "Finalizar"), texts(page(f, 2)))
    }

    @Test fun cardsOfTheServersUsageStatesReachTheirRequests() {
        // OFF3C33 gets hasActions false and the bike gets status 3 with 90 elapsed seconds. Every
        // other plate keeps a null usage.
        val f = map(mapOf("OFF3C33" to mapOf("hasActions" to false), "BIK5E55" to mapOf("status" to 3, "elapsedSeconds" to 90)))
        // A car without actions: its card checks the parking (ws20), and the server's answer shows.
        page(f, 2).performClick()
        TestServer.awaitMain { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Nenhum estacionamento ativo: OFF3C33", ShadowToast.getTextOfLatestToast())
        // The bike in use: its card's timer runs, its card returns it (ws6), and its card leaves the pager.
        val bike = page(f, 4)
        // A missing countdown entry fails here with a NullPointerException from !!.
        assertTrue(CardStateStore.countdowns[""]!!.isRunning)
        bike.findViewById<View>(R.id.activeEnd)!!.performClick()
        // Every item is cast to Vehicle here, so an item of another type would throw.
        TestServer.awaitMain { f.pagerAdapter.items.none { (it as Vehicle).plate == "BIK5E55" } }
        assertEquals("BIK5E55", server.received.last { it["ws"] == "ws6" }["plate"])
    }

    @Test fun inactiveTicketCardOpensTheTicketsScreen() {
        val f = map()
        // Item 0 is the owned car OWN1A11.
        val car = f.pagerAdapter.items[0]
        // The replacement list puts the ticket first, so the car moves to index 1.
        f.pagerAdapter.setItems(arrayListOf(Ticket().apply { id = 9; title = "Bilhete 9"; isActive = false }, car))
        // A vehicle picked on the map selects its own card, past the ticket's.
        f.selection.value = car
        assertEquals(1, f.binding!!.viewPager.currentItem)
        val card = page(f, 0)
        assertEquals("Bilhete 9", card.findViewById<TextView>(R.id.inactiveTitle)!!.text.toString())
        card.findViewById<View>(R.id.inactiveAction)!!.performClick()
        // Only the started intent's component class name is compared.
        assertEquals(SubTabTicketActivity::class.java.name, shadowOf(f.requireActivity()).nextStartedActivity.component!!.className)
    }
}
