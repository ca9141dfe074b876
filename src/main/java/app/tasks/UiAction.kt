package app.tasks

import app.history.PurchaseHistoryFragment
import br.com.renvavex.plataformamobc.data.models.PurchaseHistory

/** A UI step run for one item; kind 11 adds a purchase to PurchaseHistoryFragment's list. */
class UiAction(private val kind: Int, private val owner: Any, private val item: Any?) : Runnable {
    override fun run() {
        if (kind == 11) (owner as PurchaseHistoryFragment).adapter.add(item as PurchaseHistory)
    }
}
