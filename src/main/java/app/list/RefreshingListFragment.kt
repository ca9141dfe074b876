package app.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** The binding of a refreshing list: its pull-to-refresh root. */
class RefreshingListBinding(val swipeRefresh: SwipeRefreshLayout)

/** A list in its plainest form: a pull-to-refresh page (DeferredTask 14 stops its refreshing). */
class RefreshingListFragment : androidx.fragment.app.Fragment() {
    var binding: RefreshingListBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        SwipeRefreshLayout(requireContext()).also { binding = RefreshingListBinding(it) }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
