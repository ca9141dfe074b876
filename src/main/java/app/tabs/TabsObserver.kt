package app.tabs

import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

/** Kind 1: shows the page the shared view model asks for. */
class TabsObserver(private val pager: ViewPager, private val kind: Int) : Observer<Int> {
    override fun onChanged(page: Int) {
        pager.currentItem = page
    }
}
