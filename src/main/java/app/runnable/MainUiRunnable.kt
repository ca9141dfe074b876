package app.runnable

import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity

/** Kind 12: marks [menuId] (R.id.menuMessages, R.id.menuBuy) as the main screen's selected menu. */
class MainUiRunnable(private val menuId: Int, private val kind: Int, private val main: MainActivity) : Runnable {
    override fun run() {
        main.selectedMenu = menuId
    }
}
