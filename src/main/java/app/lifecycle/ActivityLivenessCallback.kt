package app.lifecycle

import app.history.HistoryFragment
import br.com.renvavex.plataformamobc.data.models.PurchaseHistory

/** A UI step run for one item; kind 10 adds a purchase to HistoryFragment's list. */
class ActivityLivenessCallback(private val kind: Int, private val owner: Any, private val item: Any?) : Runnable {
    override fun run() {
        if (kind == 10) (owner as HistoryFragment).adapter.add(item as PurchaseHistory)
    }
}
