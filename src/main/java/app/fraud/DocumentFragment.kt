/*
 * Shows a list of options taken from a LayoutCAF that arrives in the arguments under "LayoutCAF",
 * with a description, a footer and a continue button, and wires taps to ActivityClickListener.
 * onCreateView builds the view binding by hand, checking each required child in turn.
 * onViewCreated then reads the layout and fills the views, so the binding must exist before it
 * runs, and onDestroyView clears it again. The documents list and automatic flag are read by
 * ActivityClickListener when the button is tapped, and this class never assigns them itself.
 */
package app.fraud

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.LayoutCAF
import br.com.renvavex.plataformamobc.ui.activities.selfie.CombateAFraudeActivity
import com.google.android.material.button.MaterialButton
import app.base.BaseFragment
import ui.adapter.OptionsAdapter
import databinding.FragmentDocumentBinding
import text.TextUtils2
import views.ViewFinder as ViewUtils

class DocumentFragment : BaseFragment() {
    var _binding: FragmentDocumentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    var layout: LayoutCAF? = null
    /**
     * Document names that ActivityClickListener turns into detector steps; names it does not
     * recognise are skipped there.
     */
    var documents: ArrayList<String> = arrayListOf()
    var automatic : Boolean = false
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_document, container, false)
        // id reported when a required child view is missing
        var missingId = R.id.continueButton
        // Each id is recorded before it is looked up, so when a check fails the exception names
        // the first missing view in this order: continueButton, rvDocuments, documentLayout,
        // tvDocumentDescription, tvDocumentFooter.
        val button = ViewUtils.findChildViewById(R.id.continueButton, view) as MaterialButton?
        if (button != null) {
            missingId = R.id.rvDocuments
            val recycler = ViewUtils.findChildViewById(R.id.rvDocuments, view) as RecyclerView?
            if (recycler != null) {
                missingId = R.id.documentLayout
                // documentLayout is only checked for presence and is not passed into the binding.
                if (ViewUtils.findChildViewById(R.id.documentLayout, view) as ConstraintLayout? != null) {
                    missingId = R.id.tvDocumentDescription
                    val description = ViewUtils.findChildViewById(R.id.tvDocumentDescription, view) as TextView?
                    if (description != null) {
                        missingId = R.id.tvDocumentFooter
                        val footer = ViewUtils.findChildViewById(R.id.tvDocumentFooter, view) as TextView?
                        if (footer != null) {
                            val root = view as ConstraintLayout
                            _binding = FragmentDocumentBinding(root, button, recycler, description, footer, 6)
                            return root
                        }
                    }
                }
            }
        }
        // getResourceName gives the id in its full package:type/name form for the error message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference keeps the fragment from holding destroyed views; binding then
        // throws until onCreateView runs again.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (this.arguments != null) {
            // Without the key, layout ends up null, which leaves the adapter null and the button
            // and footer text empty.
            layout = requireArguments().getParcelable("LayoutCAF")
        }
        if (activity is CombateAFraudeActivity) {
            (activity as CombateAFraudeActivity?)?.onDocumentFragmentShown()
        }
        // Options with a null value are filtered out before they reach the adapter, and a null
        // layout or option list leaves the adapter null.
        val options = layout?.layoutSc?.options?.filter { it.value != null }?.toCollection(ArrayList())

        val optionsAdapter = options?.let {
            OptionsAdapter(
                requireContext(),
                it, this
            )
        }

        // Requires at least three options. The description and term come from index 2 of the
        // unfiltered list, not the filtered one shown in the recycler; with five options, the
        // third entry's description and term are joined by a newline.
        if ((if (layout?.layoutSc != null) layout?.layoutSc?.options else null) != null && layout?.layoutSc?.options!!.size > 2) {
            val description = layout?.layoutSc?.options?.get(2)?.description
            val term = layout?.layoutSc?.options?.get(2)?.term
            binding.description.text = TextUtils2.concat(description, "\n", term)
        }
        binding.recycler.itemAnimator = DefaultItemAnimator()
        binding.recycler.setHasFixedSize(true)
        binding.recycler.layoutManager = LinearLayoutManager(
            requireContext()
        )
        binding.recycler.adapter = optionsAdapter
        binding.actionButton.text = layout?.layoutSc?.buttonText
        // Starts disabled, and nothing in this class enables it.
        binding.actionButton.isEnabled = false
        binding.footer.text = layout?.layoutSc?.footerText
        // Tapping the description text uses action 0 to request the token, while the button uses
        // action 1 to start the capture.
        binding.description.setOnClickListener(
            ActivityClickListener(
                this,
                0
            )
        )
        binding.actionButton.setOnClickListener(
            ActivityClickListener(
                this,
                1
            )
        )

    }
}
