/*
 * Stores a user whose wallet balance is a preformatted string and opens SaldoRenvavexActivity. It
 * checks that the string is shown unchanged and that the back button finishes the screen.
 */
package br.com.renvavex.plataformamobc

import android.widget.ImageButton
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.Wallet
import br.com.renvavex.plataformamobc.ui.activities.wallet.SaldoRenvavexActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import preferences.AppPreferenceHelper

@RunWith(RobolectricTestRunner::class)
class WalletBalanceTest {
    @Test
    fun showsStoredBalanceAndBackClosesTheScreen() {
        // The balance is saved as display text, so the screen must show it verbatim.
        AppPreferenceHelper(RuntimeEnvironment.getApplication())
            .saveUser(User().apply { wallet = Wallet().apply { balance = "R$ 12,50" } })

        val activity = Robolectric.buildActivity(SaldoRenvavexActivity::class.java).setup().get()

        // Views are looked up by literal id values, so these numbers must match the generated ids.
        assertEquals("R$ 12,50", activity.findViewById<TextView>(2131363220)!!.text.toString())
        activity.findViewById<ImageButton>(2131362502)!!.performClick()
        assertTrue(activity.isFinishing)
    }
}
