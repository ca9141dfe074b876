// Stand-in for ViewPager2's PageAwareAccessibilityProvider: its pager (r = user input enabled, b = set the current item).
package pager

import androidx.viewpager2.widget.ViewPager2

class PageAccessibilityProvider(@JvmField val pager: Pager) {
    class Pager(@JvmField val view: ViewPager2) {
        val r: Boolean get() = view.isUserInputEnabled

        fun b(item: Int) = view.setCurrentItem(item, true)
    }
}
