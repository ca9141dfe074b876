package app.tabs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/** One page per tab title; the pages themselves are not in the first commit (plain, empty). */
class TabsPagerAdapter(private val owner: Fragment, manager: FragmentManager, private val titles: ArrayList<String>) :
    FragmentStatePagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount() = titles.size
    override fun getItem(position: Int) = Fragment()
    override fun getPageTitle(position: Int) = titles[position]
}
