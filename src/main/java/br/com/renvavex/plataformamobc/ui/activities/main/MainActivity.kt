package br.com.renvavex.plataformamobc.ui.activities.main

import android.content.Intent
import android.os.Bundle
import app.home.HomeFragment
import base.BaseActivity
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityPopupActivity
import preferences.AppPreferenceHelper

class MainActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No stored user: the first screen of a user without a session.
        if (AppPreferenceHelper(this).getUser() == null) return startActivity(Intent(this, IntroductionActivity::class.java)).also { finish() }
        setContentView(R.layout.activity_main)
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(R.id.mainContainer, HomeFragment()).commit()
        // Once per start: the popup over the signed-in user's pending irregularities.
        if (savedInstanceState == null && (AppPreferenceHelper(this).getUser()?.irregularityPopup?.irregularity?.count ?: 0) > 0) convertTo(IrregularityPopupActivity::class.java)
    }

    /** The menu item last selected (R.id.menuMessages / R.id.menuBuy, by the home menu's results). */
    @JvmField var selectedMenu = 0
}
