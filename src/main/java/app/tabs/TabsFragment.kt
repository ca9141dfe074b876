/*
 * Builds a screen of one or two tabs over a ViewPager, taking tab titles from the build flavor and
 * from the history type passed in the arguments. onCreate reads that type before onCreateView uses
 * it. onCreateView builds the adapter from the title list and observes a view model shared with
 * the activity so that page changes can move the pager. It then selects page 1 and replaces each
 * tab's view with a custom text view. The close button finishes the host activity.
 */
package app.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.base.BaseFragment
import app.databinding.ActiveVehicleBinding
import app.ui.helpers.HistoryConstants
import app.ui.helpers.HistoryViewModel
import app.util.MiscUtils
import br.com.renvavex.plataformamobc.BuildConfig
import br.com.renvavex.plataformamobc.R
import com.google.android.material.tabs.TabLayout

class TabsFragment : BaseFragment() {

    var tabLayout: TabLayout? = null
    var viewPager: ViewPager? = null
    var pagerAdapter: TabsPagerAdapter? = null
    /**
     * History type read from the arguments. The value 14 changes some titles, and any other value
     * uses the default ones. It stays 0 when no arguments are given.
     */
    var tabType = 0

    lateinit var binding: ActiveVehicleBinding

    /**
     * Its size sets how many pages the adapter shows: one entry for single-tab flavors, two for
     * the others. The custom tab views below rely on that count.
     */
    var tabTitles: ArrayList<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            tabType = requireArguments().getInt(HistoryConstants.ARG_HISTORY_TYPE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

       binding = ActiveVehicleBinding.inflate(inflater,container)

       viewPager = binding.viewPager
       tabLayout = binding.tabLayout

        if (viewPager !=null) {

            // The flavors are checked in order, so santos and saojosedoscampos get their named
            // titles even if isSingleTabFlavor() would also match them.
            tabTitles = if (BuildConfig.FLAVOR == "santos") {
                arrayListOf(getString(R.string.history_long))
            } else if (BuildConfig.FLAVOR == "saojosedoscampos") {
                // Here type 14 shows the current title and any other type shows the history title,
                // still on a single page.
                if (tabType == 14)
                    arrayListOf(getString(R.string.current))
                else
                    arrayListOf(getString(R.string.history))
            } else if (isSingleTabFlavor()) {
                arrayListOf(getString(R.string.history))
            } else {
                arrayListOf(getString(R.string.current), getString(R.string.history))
            }

            pagerAdapter = TabsPagerAdapter(this, requireActivity().supportFragmentManager, tabTitles)
            viewPager?.adapter = pagerAdapter

            // Shared with the hosting activity
            val historyViewModel = ViewModelProvider(requireActivity())[HistoryViewModel::class.java]

            // Tied to viewLifecycleOwner, so updates stop when this view is destroyed. Page
            // changes from the view model reach the pager through TabsObserver, which is given the
            // pager and the value 1.
            historyViewModel.currentPage.observe(viewLifecycleOwner, TabsObserver(viewPager!!,1))

            // Posted so that the page switch runs after the current pass, once the adapter is set.
            // When there is only one title, ViewPager clamps index 1 to the last page.
            viewPager!!.post {
                viewPager?.currentItem = 1
            }

            // Creates the tabs from the adapter's page titles. This must happen before the custom
            // views below, which replace the views of these tabs.
            tabLayout?.setupWithViewPager(viewPager)
        }

        // activity is null when the fragment is detached, and then the click does nothing.
        binding.button.setOnClickListener {
            activity?.finish()
        }

        var tabTextView: TextView? = null
        // These branches follow the title choice above, so every tab index used here matches a tab
        // the adapter created.
        if (BuildConfig.FLAVOR == "santos") {
            val inflater = LayoutInflater.from(requireActivity())
            tabTextView = inflater.inflate(R.layout.tab_layout, null) as TextView
            tabTextView.text = getString(R.string.history_long)
            tabLayout?.let {
                it.getTabAt(0)?.customView = tabTextView
            }

        } else if (BuildConfig.FLAVOR == "saojosedoscampos") {
            // Its single tab reads the page title chosen above for the tab type.
            tabTextView = LayoutInflater.from(requireActivity()).inflate(R.layout.tab_layout, null) as TextView
            tabTextView.text = tabTitles[0]
            tabLayout?.getTabAt(0)?.customView = tabTextView
        } else if (isSingleTabFlavor()) {
            tabTextView = LayoutInflater.from(requireActivity()).inflate(R.layout.tab_layout, null) as TextView
            tabTextView.text = getString(R.string.history)
            tabLayout?.let {
                it.getTabAt(0)?.customView = tabTextView
            }

        } else {
            // In the two-tab case, tab 0 shows pedaladas for type 14 and current for any other
            // type, so its text can differ from the adapter's own title for that page.
            tabTextView = LayoutInflater.from(activity).inflate(R.layout.tab_layout, null) as TextView
            tabTextView.text = if (tabType == 14) getString(R.string.pedaladas) else getString(
                R.string.current)
            tabLayout?.let {
                it.getTabAt(0)?.customView = tabTextView
            }

            // A new view is inflated for the second tab because one view can have only one parent,
            // so it cannot serve as the custom view of two tabs.
            tabTextView = LayoutInflater.from(activity).inflate(R.layout.tab_layout, null) as TextView
            tabTextView.text = getString(R.string.history)
            tabLayout?.let {
                it.getTabAt(1)?.customView = tabTextView
            }
        }

        return binding.root
    }


    companion object {

        // Flavors that only show the history tab
        @JvmStatic
        fun isSingleTabFlavor(): Boolean {
            // Returns true if any of these MiscUtils flavor checks is true, and || stops at the
            // first one that matches.
            return MiscUtils.isFlavorBikeniteroi() || MiscUtils.isFlavorBicicletar() || MiscUtils.isFlavorBikebh() || MiscUtils.isFlavorBikesantos() || MiscUtils.isFlavorBikevitoria() || MiscUtils.isFlavorBikes() || MiscUtils.isFlavorMarica() || MiscUtils.isFlavorBikesjc() || MiscUtils.isFlavorUfjf() || MiscUtils.isFlavorIntegraufrj()
        }
    }
}
