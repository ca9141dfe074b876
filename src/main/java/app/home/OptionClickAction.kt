package app.home

import android.view.View

/** Clicks on the home header's logo (kind 0) and button (kind 1); their effect is not in the first commit. */
class OptionClickAction(private val fragment: HomeFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {}
}
