package app.kml

import app.home.SelectionSets
import br.com.renvavex.plataformamobc.BuildConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FlavorListTest {
    private val table = KmlLayerLoader(15)

    @Test
    fun thisFlavorGetsItsSelectionSet() {
        // The table maps "marica" to SelectionSets(15).
        assertEquals("marica", BuildConfig.FLAVOR)
        val list = table.getFlavorList(BuildConfig.FLAVOR)
        assertEquals(SelectionSets(15).items(), list)
        assertEquals(listOf(5, 6, 2, 4, 7, 8, 15, 19), list)
    }

    @Test
    fun unknownOrWrongCaseFlavorGetsAnEmptyList() {
        // Keys match exactly; a flavor with no entry gives an empty list, never null.
        assertTrue(table.getFlavorList("ufjf").isEmpty())
        assertTrue(table.getFlavorList("Marica").isEmpty())
    }
}
