package app.util

import br.com.renvavex.plataformamobc.BuildConfig
import java.lang.reflect.Modifier
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The flavor rules SubTabTicketActivity and TabsFragment branch on (MiscUtils.isFlavor*) must name
 * the same single flavor that CreateAccountActivity compares BuildConfig.FLAVOR against.
 */
class MiscUtilsTest {
    @Test
    fun onlyTheBuildFlavorsCheckHolds() {
        val checks = MiscUtils::class.java.methods.filter {
            it.name.startsWith("isFlavor") && it.parameterCount == 0 && Modifier.isStatic(it.modifiers)
        }
        val holding = checks.filter { it.invoke(null) == true }.map { it.name.removePrefix("isFlavor").lowercase() }
        assertEquals(listOf("marica"), holding)
        assertEquals(BuildConfig.FLAVOR, holding.single())
        // The other flavors' checks all answer false, so the marica branches of the screens are taken.
        assertEquals(37, checks.size - holding.size)
    }
}
