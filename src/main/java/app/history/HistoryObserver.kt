package app.history

import androidx.lifecycle.Observer

/** Kind 1: a period posted to the shared view model reloads PurchaseHistoryFragment's purchases. */
class HistoryObserver(private val fragment: PurchaseHistoryFragment, private val kind: Int) : Observer<String> {
    override fun onChanged(period: String) = fragment.requestHistory(period)
}
