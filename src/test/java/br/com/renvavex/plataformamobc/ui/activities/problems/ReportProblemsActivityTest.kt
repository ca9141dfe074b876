/*
 * Drives the problem-report flow on Robolectric against the shared test server. The report helper
 * saves a signed-in user and one problem, taps the problem on the list screen and builds the
 * report screen from the intent that tap starts. Fill and answer then tick an item, type the texts
 * and wait for the server's reply dialog. Every test needs this order: report, fill, advance,
 * answer.
 */
package br.com.renvavex.plataformamobc.ui.activities.problems

import android.app.Activity
import android.content.DialogInterface
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.plataformamobc.data.models.Item
import br.com.renvavex.plataformamobc.data.models.Problem
import br.com.renvavex.plataformamobc.data.models.User
import com.google.gson.Gson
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
import preferences.AppPreferenceHelper
import testing.TestServer
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class ReportProblemsActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = TestServer.server
    /**
     * JUnit builds a new instance for each test, so each test signs in under its own random
     * address and does not see another test's user or problems.
     */
    private val email = "${UUID.randomUUID()}@teste.com"

    /** Signs a user in, taps [problem] on the problem list and opens the report screen it asks for. */
    private fun report(problem: Problem): ReportProblemsActivity {
        val token = UUID.randomUUID().toString()
        // The token saved on the device must match the one in this server record; the second test
        // removes the record so that the same token is no longer found.
        server.users[email] = mutableMapOf("email" to email, "name" to "Ana", "token" to token)
        AppPreferenceHelper(app).apply { saveUser(User().also { it.token = token }) }.preferences.edit()
            .putString(AppPreferenceHelper.KEY_PROBLEMS, Gson().toJson(listOf(problem))).commit()
        val list = Robolectric.buildActivity(ProblemsActivity::class.java).setup().get()
        // Clicking the only row is expected to start the report screen; the intent is taken from
        // the shadow instead of being launched, and it is reused to build the screen below.
        layout(list.findViewById(2131362887)!!).getChildAt(0).performClick()
        val intent = shadowOf(list).nextStartedActivity
        val screen = Robolectric.buildActivity(ReportProblemsActivity::class.java, intent).setup().windowFocusChanged(true).get()
        assertEquals("Relatar: ${problem.title}", screen.findViewById<TextView>(2131363446)!!.text.toString())
        return screen
    }

    /**
     * A RecyclerView creates no child views before it is measured and laid out, so without this
     * pass getChildAt(0) would return null.
     */
    private fun layout(list: RecyclerView) = list.apply { measure(0, 0); layout(0, 0, 1000, 2000) }

    private fun fill(screen: ReportProblemsActivity, title: String, description: String) {
        (layout(screen.findViewById(2131362887)!!).getChildAt(0) as CheckBox).performClick()
        screen.findViewById<EditText>(2131363107)!!.setText(title)
        screen.findViewById<EditText>(2131363109)!!.setText(description)
    }

    private fun answer(): AlertDialog {
        // Polls the main looper until the newest dialog is a showing AlertDialog, because the
        // reply arrives only after the server round trip.
        TestServer.awaitMain { (ShadowDialog.getLatestDialog() as AlertDialog?)?.isShowing == true }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun message(dialog: AlertDialog) = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun aFilledReportIsStoredAndItsProtocolShown() {
        val screen = report(Problem(1, "Bicicleta quebrada").apply { items.add(Item(4, "Freio")) })
        val advance = screen.findViewById<TextView>(2131361948)!!
        fill(screen, "Freio solto", "")
        assertFalse(advance.isEnabled) // type 1 without a ticket needs a description too
        screen.findViewById<EditText>(2131363109)!!.setText("Não freia")
        assertTrue(advance.isEnabled)
        advance.performClick()

        val dialog = answer()
        assertEquals("Problema registrado: Freio solto (protocolo 1)", message(dialog))
        val stored = (server.users[email]!!["problems"] as List<*>).single() as Map<*, *>
        assertEquals("Não freia", stored["description"])
        // Item(4) was ticked in fill, so the last ws37 request is expected to carry its id as the
        // string "4".
        assertEquals("4", server.received.last { it["ws"] == "ws37" }["items"])
        // closing the protocol ends the report with OK
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestServer.awaitMain { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun aServersErrorReachesTheReportScreen() {
        val screen = report(Problem(2, "Estação sem vaga").apply { items.add(Item(9, "Trava")) })
        fill(screen, "", "Trava emperrada")
        server.users.remove(email) // the session the screen sends is no longer known to the server
        screen.findViewById<TextView>(2131361948)!!.performClick()
        assertEquals("Usuário não encontrado", message(answer()))
        // The error leaves the screen open, while the success path finishes with RESULT_OK.
        assertFalse(screen.isFinishing)
    }
}
