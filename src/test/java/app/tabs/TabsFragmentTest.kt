/*
 * Starts the home activity under Robolectric and swaps in a fresh TabsFragment as its whole
 * content view. It then checks that the tab layout holds exactly one tab, labelled "Histórico"
 * through a custom TextView, and that the fragment's button finishes the activity.
 */
package app.tabs

import android.widget.TextView
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The tabs screen in the home activity, for this build's flavor ("marica": the history tab only). */
@RunWith(RobolectricTestRunner::class)
class TabsFragmentTest {
    @Test
    fun maricaShowsTheHistoryTabAndCloseFinishes() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = TabsFragment()
        // commitNow runs the transaction at once, so the fragment's binding is ready on the next
        // line.
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        val tabs = fragment.binding.tabLayout
        assertEquals(1, tabs.tabCount)
        assertEquals("Histórico", (tabs.getTabAt(0)!!.customView as TextView).text)

        fragment.binding.button.performClick()
        assertTrue(activity.isFinishing)
    }
}
