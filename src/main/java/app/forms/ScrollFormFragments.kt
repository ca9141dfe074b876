package app.forms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.fragment.app.Fragment

/** The binding of a form step: its scrolling root. */
class ScrollFormBinding(val scrollView: ScrollView)

/** A form step in its plainest form: a scrolling page (DeferredTask 10 to 13 scroll it to the bottom). */
open class ScrollFormFragment : Fragment() {
    var binding: ScrollFormBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ScrollView(requireContext()).also { binding = ScrollFormBinding(it) }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}

class FormScrollFragment : ScrollFormFragment()

class DetailsScrollFragment : ScrollFormFragment()

class SummaryScrollFragment : ScrollFormFragment()

class ReviewScrollFragment : ScrollFormFragment()
