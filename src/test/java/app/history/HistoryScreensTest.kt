/*
 * Robolectric tests of the purchase, payment and usage history screens. signIn seeds the server
 * with one user owning two purchases and two trips on chosen dates, then stores that session. Each
 * test hosts a fragment via show, waits on the main looper for its adapter to fill, and checks the
 * values, the last request's period, or where a late answer lands.
 */
package app.history

import android.os.Looper
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.PurchaseHistory
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.ui.activities.history.HistoricoPagamentoActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowLooper
import preferences.AppPreferenceHelper
import testing.TestServer

/** The history screens, each in its host, against the server stand-in, for the signed-in user. */
@RunWith(RobolectricTestRunner::class)
class HistoryScreensTest {
    private val server = TestServer.server
    private val app = RuntimeEnvironment.getApplication()
    private val email = "bia@mob.br"
    /**
     * ISO dates: today falls in any period, while old lies 20 days back, so it is outside a 10-day
     * window but inside a 30-day one.
     */
    private val today = LocalDate.now().toString()
    private val old = LocalDate.now().minusDays(20).toString()

    @Before
    fun signIn() {
        val user = server.addUser(email, "segredo", "Bia")
        // The 2020 trip is outside any recent period, so a 30-day usage list shows only today's
        // trip from Centro.
        user["history"] = mutableListOf<Map<String, Any?>>(
            mapOf("type" to "purchase", "date" to today, "value" to "R$ 5,00", "plate" to "ABC1D23"),
            mapOf("type" to "purchase", "date" to old, "value" to "R$ 8,00", "plate" to "XYZ9K87"),
            mapOf("type" to "trip", "date" to today, "origin" to "Centro", "destination" to "Praia"),
            mapOf("type" to "trip", "date" to "2020-01-10", "origin" to "Praia", "destination" to "Centro"))
        val prefs = AppPreferenceHelper(app)
        // Uses the token the server issued for the seeded user, so the stored session and the
        // server account agree.
        prefs.saveUser(User().apply { email = this@HistoryScreensTest.email; token = user["token"] as String; userId = "7" })
        prefs.setUserToken(user["token"] as String)
    }

    /**
     * Builds and sets up the host, then commitNow adds the fragment synchronously, so its view
     * exists once this returns.
     */
    private fun <F : Fragment> show(host: Class<out FragmentActivity>, container: Int, fragment: F): F {
        val activity = Robolectric.buildActivity(host).setup().get()
        activity.supportFragmentManager.beginTransaction().replace(container, fragment).commitNow()
        return fragment
    }

    private fun values(items: List<PurchaseHistory>) = items.map { it.value }

    /** The user moves on from [fragment] before its request is answered: with [keep] it stays on the back stack without its view. */
    private fun leave(fragment: Fragment, keep: Boolean) {
        val manager = fragment.parentFragmentManager
        manager.beginTransaction().replace(android.R.id.content, Fragment()).apply { if (keep) addToBackStack(null) }.commit()
        // commit is asynchronous, so this forces the replace to finish before the test goes on.
        manager.executePendingTransactions()
    }

    /** Waits for the server's answer to reach the main looper (or runs it if it has), then runs it. */
    private fun answerArrives() {
        ShadowLooper.idleMainLooper()
        val end = System.currentTimeMillis() + 3_000
        // While the looper is idle nothing has been posted yet; poll every 10 ms, giving up after
        // 3 seconds, then run whatever arrived.
        while (shadowOf(Looper.getMainLooper()).isIdle && System.currentTimeMillis() < end) Thread.sleep(10)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun purchaseHistoryShowsAllPurchasesAndFiltersByVehicle() {
        val fragment = show(MainActivity::class.java, android.R.id.content, HistoryFragment())
        // Two groups come back, the two seeded purchases dated today and 20 days back.
        TestServer.awaitMain { fragment.adapter.groupCount == 2 }
        assertEquals(listOf("R$ 5,00", "R$ 8,00"), values(fragment.adapter.items))

        // Choosing the menu item titled XYZ9K87 keeps only that plate's purchase, R$ 8,00.
        fragment.onOptionsItemSelected(RoboMenuItem(app).apply { title = "XYZ9K87" })
        assertEquals(listOf("R$ 8,00"), values(fragment.adapter.items))
    }

    @Test
    fun homeOptionTwoShowsTheUsageHistoryTripsOfThePeriod() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = main.supportFragmentManager.findFragmentById(R.id.mainContainer) as app.home.HomeFragment
        home.recyclerView.getChildAt(2).performClick()
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        val fragment = main.supportFragmentManager.findFragmentById(R.id.mainContainer) as UsageHistoryFragment
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler)!!
        TestServer.awaitMain { list.adapter!!.itemCount == 1 }
        // The request asked for a 30-day period, which rules out the 2020 trip and leaves one
        // item.
        assertEquals("30", server.received.last()["period"])
        assertEquals(listOf("Centro"), (list.adapter as app.adapter.HistoryAdapter).items.map { it.origin })
    }

    @Test
    fun leavingAHistoryDuringItsRequestDropsTheLateAnswer() {
        val usage = show(MainActivity::class.java, android.R.id.content, UsageHistoryFragment())
        leave(usage, keep = true)
        // Waiting on the stored history preference proves the answer arrived after the view was
        // already gone.
        TestServer.awaitMain { AppPreferenceHelper(app).preferences.getString("history", null) != null }

        val payments = show(HistoricoPagamentoActivity::class.java, android.R.id.content, PurchaseHistoryFragment())
        leave(payments, keep = true)
        answerArrives()
        assertEquals(listOf("R$ 5,00"), values(payments.purchases))
        // An unknown user's error arrives after the screen is gone: no dialog.
        AppPreferenceHelper(app).saveUser(User().apply { email = "ninguem@mob.br" })
        AppPreferenceHelper(app).setUserToken("x")
        val refused = show(HistoricoPagamentoActivity::class.java, android.R.id.content, PurchaseHistoryFragment())
        // Removed without a back stack entry, the fragment is destroyed before the error answer
        // arrives.
        leave(refused, keep = false)
        answerArrives()
        assertEquals(null, refused.dialog)
    }

    @Test
    fun paymentHistoryShowsTenDaysThenACustomPeriod() {
        val fragment = show(HistoricoPagamentoActivity::class.java, android.R.id.content, PurchaseHistoryFragment())
        // By default only today's purchase fits; the 20-day-old one is outside the window.
        TestServer.awaitMain { fragment.adapter.groupCount == 1 }
        assertEquals(listOf("R$ 5,00"), values(fragment.adapter.items))

        // Feeds 30 through the dialog listener's click, as if the user typed a custom period.
        DialogClickListener(0, EditText(app).apply { setText("30") }, fragment).onClick(null, 0)
        TestServer.awaitMain { fragment.adapter.groupCount == 2 }
        // With period 30, both purchases now fit the window.
        assertEquals("30", server.received.last()["period"])
        assertEquals(listOf("R$ 5,00", "R$ 8,00"), values(fragment.adapter.items))
    }
}
