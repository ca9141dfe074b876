/*
 * Checks that the launcher activity reaches RESUMED when a user is already stored.
 */
package br.com.renvavex.plataformamobc

import androidx.lifecycle.Lifecycle
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import br.com.renvavex.plataformamobc.data.models.User
import preferences.AppPreferenceHelper

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun launcherActivityReachesResumed() {
        // Without a stored user, MainActivity finishes and starts the login screen (see
        // CreateAccountTest), so it would not stay RESUMED.
        AppPreferenceHelper(RuntimeEnvironment.getApplication()).saveUser(User())
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(Lifecycle.State.RESUMED, controller.get().lifecycle.currentState)
    }
}
