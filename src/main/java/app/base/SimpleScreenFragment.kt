package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** A fragment in its plainest form: it shows its title. */
open class SimpleScreenFragment(private val titleRes: Int) : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply { setText(titleRes); textSize = 22f; setPadding(32, 32, 32, 32) }
}
