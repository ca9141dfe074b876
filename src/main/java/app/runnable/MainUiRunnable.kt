package app.runnable

import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity

/** Kind 12: selects [menuId] (R.id.menuMessages, R.id.menuBuy) in the main screen's menu, which opens its screen. */
class MainUiRunnable(private val menuId: Int, private val kind: Int, private val main: MainActivity) : Runnable {
    override fun run() {
        main.bottomNavigation.selectedItemId = menuId
    }
}
