/*
 * Seeds preferences with two problems and with the screen texts keyed REPORTED_PROBLEM, then opens
 * ProblemsActivity with a projectId extra. It checks the title, subtitle and rows. A tap must open
 * ReportProblemsActivity with the tapped Problem and the same projectId, and either a RESULT_OK
 * from that screen or the back button must finish the list.
 */
package br.com.renvavex.plataformamobc.ui.activities.problems

import android.app.Activity
import android.content.Intent
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.plataformamobc.data.models.Problem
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
import preferences.AppPreferenceHelper

@RunWith(RobolectricTestRunner::class)
class ProblemsActivityTest {
    private fun open(): ProblemsActivity {
        val app = RuntimeEnvironment.getApplication()
        // commit() writes synchronously, so the activity reads both stored lists as it is created.
        AppPreferenceHelper(app).preferences.edit()
            .putString(AppPreferenceHelper.KEY_PROBLEMS, Gson().toJson(listOf(Problem(1, "Bicicleta quebrada"), Problem(2, "Estação sem vaga"))))
            .putString(AppPreferenceHelper.KEY_SCREEN_LANGUAGES, """[{"key":"REPORTED_PROBLEM","title":"Problemas","subtitle":"Escolha um"}]""")
            .commit()
        val intent = Intent(app, ProblemsActivity::class.java).putExtra("projectId", "7")
        return Robolectric.buildActivity(ProblemsActivity::class.java, intent).setup().get()
    }

    @Test
    fun listsStoredProblemsAndATapOpensTheReportScreen() {
        val activity = open()
        assertEquals("Problemas", activity.findViewById<TextView>(2131363391)!!.text.toString())
        assertEquals("Escolha um", activity.findViewById<TextView>(2131363430)!!.text.toString())
        val list = activity.findViewById<RecyclerView>(2131362887)!!
        // The RecyclerView is measured and laid out by hand so its rows exist as children; with a
        // 2000px height both rows fit, so childCount is 2.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        assertEquals(2, list.childCount)
        val row = list.getChildAt(1) as TextView
        assertEquals("Estação sem vaga", row.text.toString())

        row.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("br.com.renvavex.plataformamobc.ui.activities.problems.ReportProblemsActivity", started.component!!.className)
        assertEquals("Estação sem vaga", started.getParcelableExtra<Problem>("problem")!!.title)
        // The projectId passes unchanged from this screen's intent to the report screen's intent.
        assertEquals("7", started.getStringExtra("projectId"))

        // the report screen answering OK closes the list too
        assertFalse(activity.isFinishing)
        // Only the result code is given, with no data intent, and that is enough for the list to
        // finish.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backButtonFinishes() {
        val activity = open()
        activity.findViewById<ImageButton>(2131362502)!!.performClick()
        assertTrue(activity.isFinishing)
    }
}
