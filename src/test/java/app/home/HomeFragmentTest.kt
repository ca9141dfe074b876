/*
 * Robolectric tests of the home menu inside MainActivity. main stores a user, button titles, a
 * config with a buy-popup flag and two URLs, an empty inbox and one problem as JSON preferences,
 * then starts the activity; the helpers read the menu's rows, each a ViewGroup whose first
 * TextView is the title and second the badge. Tests click rows and check the opened activity or
 * fragment, the badges, the observer's lifetime, and where activity results lead.
 */
package app.home

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.history.HistoryFragment
import app.history.UsageHistoryFragment
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.*
import br.com.renvavex.plataformamobc.ui.activities.buypass.ConfirmBuyActivity
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.message.MessageActivity
import br.com.renvavex.plataformamobc.ui.activities.problems.ProblemsActivity
import br.com.renvavex.plataformamobc.ui.activities.status.StatusBlockActivity
import br.com.renvavex.plataformamobc.ui.activities.ticket.SubTabTicketActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import com.google.gson.Gson
import enums.ButtonKey
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import androidx.appcompat.app.AlertDialog
import preferences.AppPreferenceHelper
import preferences.AppPreferenceHelper.Companion.KEY_CONFIG
import preferences.AppPreferenceHelper.Companion.KEY_INBOX_MESSAGES
import preferences.AppPreferenceHelper.Companion.KEY_PROBLEMS
import preferences.AppPreferenceHelper.Companion.KEY_SCREEN_LANGUAGES
import testing.TestServer

/**
 * The tall screen gives the RecyclerView room to attach every row, since rows only sees attached
 * children.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class HomeFragmentTest {
    private val prefs = AppPreferenceHelper(RuntimeEnvironment.getApplication())
    /**
     * Titles keyed by ButtonKey, stored below as screen texts; no entry reads "Histórico de
     * compras", so the seventh row's label does not come from here.
     */
    private val titles = mapOf(ButtonKey.BUTTON_BUY_PASS to "Comprar", ButtonKey.BUTTON_TRIP to "Bilhetes",
        ButtonKey.BUTTON_USE_HISTORY to "Uso", ButtonKey.BUTTON_MESSAGES to "Mensagens",
        ButtonKey.BUTTON_REPORT_PROBLEMS to "Problemas", ButtonKey.BUTTON_SUPPORT to "Ajuda", ButtonKey.BUTTON_FAQ to "FAQ",
        ButtonKey.BUTTON_IRREGULARITY to "Irregularidades", ButtonKey.BUTTON_BUY_HISTORY to "Compras")

    /**
     * Serialises with Gson under the key and commits synchronously, so the values exist before the
     * activity reads them.
     */
    private fun store(key: String, value: Any) = prefs.preferences.edit().putString(key, Gson().toJson(value)).commit()

    /** The launcher with a signed-in user and the stored screen texts. */
    private fun main(blocked: Boolean? = null, irregularities: Int? = null): MainActivity {
        // Only the access matters: the value is discarded, and the line runs before the activity
        // is built.
        TestServer.server
        prefs.saveUser(User().apply { name = "Ana"; email = "ana@exemplo.com"; pendingIrregularities = irregularities })
        store(KEY_SCREEN_LANGUAGES, titles.map { (k, t) -> ScreenLanguages().apply { key = k.value; title = t } })
        // blocked feeds BuyPopupScreen; true makes the buy row start StatusBlockActivity, as
        // resultsRouteOnwards checks.
        store(KEY_CONFIG, Config(Layout(BuyPopupScreen(blocked)), "https://ajuda.exemplo", "https://faq.exemplo"))
        store(KEY_INBOX_MESSAGES, emptyList<InboxMessage>())
        store(KEY_PROBLEMS, listOf(Problem(1, "Bicicleta quebrada")))
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun home(a: MainActivity) = a.supportFragmentManager.findFragmentById(R.id.mainContainer) as HomeFragment
    private fun rows(f: HomeFragment) = (0 until f.recyclerView.childCount).map { f.recyclerView.getChildAt(it) as ViewGroup }
    private fun text(row: ViewGroup, i: Int) = (row.getChildAt(i) as TextView).text.toString()

    @Test
    fun menuListsTheFlavorsOptionsWithTheirTitles() {
        val f = home(main())
        // The visible ids must equal the flavor's selection set, which FlavorListTest pins to
        // eight ids, matching the eight titles.
        assertEquals(SelectionSets(15).items(), f.visibleOptions.map { it.id })
        assertEquals(listOf("Comprar", "Bilhetes", "Uso", "Mensagens", "Problemas", "Ajuda", "Histórico de compras", "FAQ"),
            rows(f).map { text(it, 0) })
    }

    @Test
    fun eachOptionOpensItsDestination() {
        val a = main()
        val destinations = listOf(ConfirmBuyActivity::class.java, SubTabTicketActivity::class.java, UsageHistoryFragment::class.java,
            MessageActivity::class.java, ProblemsActivity::class.java, BrowserActivity::class.java, HistoryFragment::class.java,
            BrowserActivity::class.java)
        // Rows and destinations are paired by index; home is fetched again each turn because
        // fragment destinations replace it.
        destinations.forEachIndexed { i, type ->
            rows(home(a))[i].performClick()
            ShadowLooper.idleMainLooper()
            if (Activity::class.java.isAssignableFrom(type)) {
                val intent = shadowOf(a).nextStartedActivity
                assertEquals(type.name, intent.component!!.className)
                // Launching the target with the started intent must not finish it at once.
                val screen = Robolectric.buildActivity(type as Class<Activity>, intent).setup().get()
                assertFalse(screen.isFinishing)
            } else {
                val shown = a.supportFragmentManager.findFragmentById(R.id.mainContainer)!!
                assertTrue(type.isInstance(shown) && shown.view != null)
                // Popping restores home, so the next index clicks a row of a live menu.
                a.supportFragmentManager.popBackStackImmediate()
                ShadowLooper.idleMainLooper()
            }
        }
    }

    @Test
    fun loginsInboxShowsItsBadgeAndItsRowsOpenTheirMessage() {
        TestServer.server.addUser("caio@mail.com", "segredo1", "Caio")
        val intro = Robolectric.buildActivity(IntroductionActivity::class.java).setup().get()
        // Fills the credentials, then clicks the fourth child of the email field's parent; the
        // wait holds until the login saves a user.
        intro.email.setText("caio@mail.com"); intro.password.setText("segredo1")
        (intro.email.parent as ViewGroup).getChildAt(3).performClick()
        TestServer.awaitMain { prefs.getUser() != null }
        val f = home(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        val messages = rows(f)[3]
        assertEquals("Mensagens", text(messages, 0))
        // This test stores no inbox itself, so the badge reflects what the login fetched.
        assertEquals("1", text(messages, 1))
        assertEquals(View.VISIBLE, messages.getChildAt(1).visibility)
        assertEquals(View.GONE, rows(f)[0].getChildAt(1).visibility)

        messages.performClick()
        val inbox = Robolectric.buildActivity(MessageActivity::class.java, shadowOf(f.requireActivity()).nextStartedActivity).setup().get()
        val list = inbox.message.parent as ViewGroup
        // Messages are the siblings after inbox.message, each shown as title, newline, text.
        val shown = (list.indexOfChild(inbox.message) + 1 until list.childCount).map { list.getChildAt(it) as TextView }
        assertEquals(listOf("Bem-vindo\nSua conta está pronta", "Aviso\nManutenção no sábado"), shown.map { it.text.toString() })
        shown[0].performClick()
        // Tapping a message opens an AlertDialog with its text; its OK button dismisses it.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("Sua conta está pronta", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        val ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        assertEquals(View.VISIBLE, ok.visibility)
        assertEquals("OK", ok.text.toString())
        ok.performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun irregularityCountBadgesTheIrregularityOption() {
        val f = home(main(irregularities = 2))
        // Replaces the visible options with ids 18, 11 and 20, then recounts badges: only the
        // irregularity option carries the count 2.
        f.selectOptionsByIndex(listOf(18, 11, 20))
        f.refreshBadges()
        assertEquals(listOf("Irregularidades" to "2", "Compras" to "", "Compras" to ""), f.visibleOptions.map { it.title to it.badge })
    }

    @Test
    fun theMenusObserverLeavesWithItsView() {
        val a = main()
        val f = home(a)
        // ViewModelProvider(f) yields the fragment-scoped HistoryViewModel whose LiveData the menu
        // observes.
        val history = androidx.lifecycle.ViewModelProvider(f)[app.ui.helpers.HistoryViewModel::class.java].liveData
        assertTrue(history.hasObservers())
        // Opening the usage row destroys home's view, which removes the observer; popping back
        // recreates the view and adds it again.
        rows(f)[2].performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(history.hasObservers())
        a.supportFragmentManager.popBackStackImmediate()
        assertTrue(history.hasObservers())
    }

    @Test
    fun resultsRouteOnwards() {
        val a = main(blocked = true)
        val f = home(a)
        rows(f)[0].performClick()
        // With blocked true, the buy row starts StatusBlockActivity for a result instead of
        // ConfirmBuyActivity.
        val block = shadowOf(a).nextStartedActivityForResult
        assertEquals(StatusBlockActivity::class.java.name, block.intent.component!!.className)
        // RESULT_OK from the block screen leads on to SubTabTicketActivity with
        // FLAG_ACTIVITY_CLEAR_TOP set.
        shadowOf(a).receiveResult(block.intent, Activity.RESULT_OK, null)
        val tickets = shadowOf(a).nextStartedActivity
        assertEquals(SubTabTicketActivity::class.java.name, tickets.component!!.className)
        assertTrue(tickets.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        // When the activity the sixth row starts for a result answers RESULT_OK, the bottom bar
        // switches to messages and MessageActivity opens.
        rows(f)[5].performClick()
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.menuMessages, a.bottomNavigation.selectedItemId)
        assertEquals(MessageActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }
}
