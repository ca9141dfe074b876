/*
 * Hosts the signed-in home: a fragment container swapped by the bottom menu, with buy and messages
 * opening separate screens. Without a stored user it starts the introduction screen and finishes
 * before inflating anything. On a fresh start it adds HomeFragment and, if the stored irregularity
 * count is above zero, calls convertTo with the irregularity popup screen. A recreation skips both
 * steps and keeps the fragment manager's restored state.
 */
package br.com.renvavex.plataformamobc.ui.activities.main

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.home.HomeFragment
import app.map.fragment.MapsFragment
import base.BaseActivity
import br.com.renvavex.plataformamobc.BuildConfig
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.buypass.ConfirmBuyActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyBikesActivity
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityPopupActivity
import br.com.renvavex.plataformamobc.ui.activities.message.MessageActivity
import br.com.renvavex.plataformamobc.ui.activities.status.StatusBlockActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import preferences.AppPreferenceHelper

class MainActivity : BaseActivity() {
    /** The bottom menu: home and map swap the main fragment; buy and messages open home options 5 and 4's screens. */
    lateinit var bottomNavigation: BottomNavigationView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No stored user: the first screen of a user without a session.
        if (AppPreferenceHelper(this).getUser() == null) return startActivity(Intent(this, IntroductionActivity::class.java)).also { finish() }
        // Reached only when a stored user exists, because of the early return above.
        setContentView(R.layout.activity_main)
        // Added only when savedInstanceState is null; on recreation the restored fragment stays,
        // and adding again would put a second HomeFragment in the container.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(R.id.mainContainer, HomeFragment()).commit()
        // Once per start: the popup over the signed-in user's pending irregularities.
        if (savedInstanceState == null && (AppPreferenceHelper(this).getUser()?.irregularityPopup?.irregularity?.count ?: 0) > 0) convertTo(IrregularityPopupActivity::class.java)
        // The !! throws if the layout has no view with this id.
        bottomNavigation = findViewById(R.id.bottomNavigation)!!
        // Returning true marks the tapped item as selected, including buy and messages, which open
        // another screen.
        bottomNavigation.setOnNavigationItemSelectedListener { onMenuItem(it.itemId); true }
    }

    /**
     * An id matching no branch does nothing.
     */
    private fun onMenuItem(id: Int) {
        when (id) {
            R.id.menuHome -> show(HomeFragment())
            R.id.menuMap -> show(MapsFragment())
            R.id.menuBuy -> startActivity(Intent(this, when {
                // Order matters: the blocked flag is checked before the flavor, so a blocked buy
                // popup opens the status screen in every flavor.
                AppPreferenceHelper(this).config.layout?.buyPopupScreen?.blocked == true -> StatusBlockActivity::class.java
                // The two bikes flavors get their own confirm screen; every other flavor falls
                // through to ConfirmBuyActivity.
                BuildConfig.FLAVOR == "bikes" || BuildConfig.FLAVOR == "bikesjc" -> ConfirmNewBuyBikesActivity::class.java
                else -> ConfirmBuyActivity::class.java
            }))
            R.id.menuMessages -> startActivity(Intent(this, MessageActivity::class.java))
        }
    }

    /**
     * replace drops the current fragment, so each tap creates a fresh one; nothing is added to the
     * back stack, so back does not return to the previous fragment.
     */
    private fun show(fragment: Fragment) = supportFragmentManager.beginTransaction().replace(R.id.mainContainer, fragment).commit()
}
