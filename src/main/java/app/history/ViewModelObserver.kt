package app.history

import androidx.lifecycle.Observer
import app.home.HomeFragment

/** The home menu's observer of HistoryViewModel.liveData (kind 2); what it does with a value is not in the first commit. */
class ViewModelObserver(private val fragment: HomeFragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {}
}
