/*
 * Lets the user report a problem: it reads a Problem, an optional projectId and an optional Ticket
 * from the intent, lists the problem's items, and gates the advance button on the problem type.
 * onCreate binds views by hand, then wires a MainPresenter with a ReportInteractor and with this
 * activity assigned as its interactor and listener. Selection callbacks from ProblemsAdapter keep
 * hasSelectedItems in step with selectedItems. descriptionFilled and titleFilled are public and
 * only read here; every selection change ends in updateAdvanceButton. Presenter results come back
 * through onStationInsertResponse, setLoading and onError, which show dialogs or the progress
 * layout.
 */
package br.com.renvavex.plataformamobc.ui.activities.problems

import br.com.renvavex.plataformamobc.R
import adapters.ProblemsAdapter
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration
import base.BaseActivity
import bindings.ViewBindingUtils
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Item
import br.com.renvavex.plataformamobc.data.models.Problem
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.response.ProblemsResponse
import br.com.renvavex.plataformamobc.data.models.response.StationInsertProblemResponse
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import databinding.ActivityReportProblemsBinding
import databinding.IncludedLayoutBinding
import databinding.LoadingLayoutBinding
import app.di.InteractorModule
import app.ui.helpers.AppHelpers
import listeners.OptionClickListener
import config.ClientConfig
import preferences.AppPreferenceHelper
import app.presenter2.MainPresenter
import problemflow.ProblemTextWatcher
import report.ReportInteractor as ProblemsInteractor
import problemflow.ProblemsResponseListener
import problemflow.ReportClickListener
import problemflow.ReportProblemsView
import session.PaymentSession
import tasks.ImageCaptureTask
import widgets.ViewUtils
import java.util.concurrent.atomic.AtomicBoolean

class ReportProblemsActivity : BaseActivity(), OptionClickListener, ReportProblemsView, ProblemsResponseListener {

    lateinit var presenterProblems: MainPresenter
    private lateinit var binding: ActivityReportProblemsBinding
    /**
     * Holds selected items without duplicates, since onOptionSelected checks contains first;
     * membership follows Item's equals.
     */
    val selectedItems = arrayListOf<Item>()
    private lateinit var adapter: ProblemsAdapter

    /**
     * Replaced by the "problem" extra when extras exist; if that extra is absent, getParcelable
     * yields null and the items list in onCreate throws.
     */
    private var problem: Problem? = Problem()
    lateinit var preferenceHelper: AppPreferenceHelper
    private var ticket = Ticket()
    private var projectId: String = ""
    /**
     * Set only when a "ticket" extra is present; for type 1 problems it drops the title and
     * description requirement in updateAdvanceButton.
     */
    private var hasTicket = false

    /**
     * Both start false, so the advance button cannot be enabled by a type 1 (without ticket) or
     * type 2 problem until the needed flags become true.
     */
    val descriptionFilled = AtomicBoolean(false)
    val titleFilled = AtomicBoolean(false)
    private val hasSelectedItems = AtomicBoolean(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bind the layout's views by hand, failing on the first one that is missing
        val view = layoutInflater.inflate(R.layout.activity_report_problems, null, false)
        // reportAppBar, reportContent, reportItems, reportFields, cardFields, tvItemsLabel and
        // reportFooter are only checked for presence and are not kept in the binding.
        ViewBindingUtils.findChildViewById(R.id.reportAppBar, view)
            ?: throw missingViewError(view, R.id.reportAppBar)
        val btnAdvance = ViewBindingUtils.findChildViewById(R.id.btnAdvance, view) as MaterialButton?
            ?: throw missingViewError(view, R.id.btnAdvance)
        ViewBindingUtils.findChildViewById(R.id.reportContent, view) as ConstraintLayout?
            ?: throw missingViewError(view, R.id.reportContent)
        ViewBindingUtils.findChildViewById(R.id.reportItems, view) as ConstraintLayout?
            ?: throw missingViewError(view, R.id.reportItems)
        ViewBindingUtils.findChildViewById(R.id.reportFields, view) as ConstraintLayout?
            ?: throw missingViewError(view, R.id.reportFields)
        val cardTicket = ViewBindingUtils.findChildViewById(R.id.cardTicket, view) as MaterialCardView?
            ?: throw missingViewError(view, R.id.cardTicket)
        ViewBindingUtils.findChildViewById(R.id.cardFields, view) as MaterialCardView?
            ?: throw missingViewError(view, R.id.cardFields)
        val btnBack = ViewBindingUtils.findChildViewById(R.id.backButton, view) as ImageButton?
            ?: throw missingViewError(view, R.id.backButton)
        // The progress view is wrapped in LoadingLayoutBinding; setLoading toggles its
        // progressLayout.
        val loadingView = ViewBindingUtils.findChildViewById(R.id.progressBar, view)
            ?: throw missingViewError(view, R.id.progressBar)
        val includedLayout = LoadingLayoutBinding.bind(loadingView)
        val recyclerView = ViewBindingUtils.findChildViewById(R.id.rvList, view) as RecyclerView?
            ?: throw missingViewError(view, R.id.rvList)
        ViewBindingUtils.findChildViewById(R.id.tvItemsLabel, view) as TextView?
            ?: throw missingViewError(view, R.id.tvItemsLabel)
        val titleInput = ViewBindingUtils.findChildViewById(R.id.tieTitle, view) as TextInputEditText?
            ?: throw missingViewError(view, R.id.tieTitle)
        val descriptionInput = ViewBindingUtils.findChildViewById(R.id.tieDescription, view) as TextInputEditText?
            ?: throw missingViewError(view, R.id.tieDescription)
        val layoutTitle = ViewBindingUtils.findChildViewById(R.id.tilTitle, view) as TextInputLayout?
            ?: throw missingViewError(view, R.id.tilTitle)
        val layoutDescription = ViewBindingUtils.findChildViewById(R.id.tilDescription, view) as TextInputLayout?
            ?: throw missingViewError(view, R.id.tilDescription)
        val includedView = ViewBindingUtils.findChildViewById(R.id.reportIncluded, view)
            ?: throw missingViewError(view, R.id.reportIncluded)
        IncludedLayoutBinding.bind(includedView)
        val tvHeader = ViewBindingUtils.findChildViewById(R.id.walletTitle, view) as TextView?
            ?: throw missingViewError(view, R.id.walletTitle)
        ViewBindingUtils.findChildViewById(R.id.reportFooter, view)
            ?: throw missingViewError(view, R.id.reportFooter)
        // Assumes the layout root is a FrameLayout; any other root throws ClassCastException.
        val root = view as FrameLayout
        binding = ActivityReportProblemsBinding(
            root, btnAdvance, cardTicket, btnBack, includedLayout, recyclerView,
            titleInput, descriptionInput, layoutTitle, layoutDescription, tvHeader
        )
        setContentView(root)

        val appGraph = InteractorModule()
            .apply { clientConfig = ClientConfig(this@ReportProblemsActivity, 0.toByte()) }.build()
        preferenceHelper = appGraph.provideAppContextWrapper()
        // This presenter is overwritten a few lines below by the one wired to the interactor, so
        // only that second instance ends up in presenterProblems.
        presenterProblems = MainPresenter(20, false).apply { session = PaymentSession(0) }

        val interactor = ProblemsInteractor()
        val presenter = MainPresenter(20, false)
        presenter.session = PaymentSession(0)
        presenter.alternateInteractor = interactor
        presenterProblems = presenter
        presenter.interactor = this
        presenterProblems.listener = this

        val extras = intent.extras

        // Without extras, problem stays the default Problem(): no header, hint or text watchers
        // are set, and the list is built from that default's items.
        if (extras != null) {
            problem = extras.getParcelable("problem")
            binding.tvHeader.text = getString(R.string.report_problem_header, problem?.title)
            if(intent.hasExtra("projectId")){
                projectId = intent.getStringExtra("projectId").toString()
            }
            // Type 2 gets the station hint; every other type, including a null problem, gets the
            // general hint.
            binding.layoutTitle.hint = getString(
                if(problem?.type == 2) R.string.report_title_hint_station
                else R.string.report_title_hint
            )

            val descriptionEditText: EditText? = binding.layoutDescription.editText
            // Watchers are tagged 0 for description and 1 for title; if a layout has no editText,
            // no watcher is attached.
            descriptionEditText?.addTextChangedListener(ProblemTextWatcher(this,defaultIndex))

            val titleEditText: EditText? = binding.layoutTitle.editText
            titleEditText?.addTextChangedListener(ProblemTextWatcher(this,1))

            // With a ticket, type 1 hides the ticket card and every other type hides the title
            // field.
            if (intent.hasExtra("ticket")){
                hasTicket = true
                // The cast throws if the extra holds something other than a Ticket, including
                // null.
                ticket = intent.getParcelableExtra<Parcelable>("ticket") as Ticket

                if(problem?.type == 1){
                    binding.cardTicket.visibility = View.GONE
                } else {
                    binding.layoutTitle.visibility = View.GONE
                }
            }
        }

        val rvList = binding.rvList
        // Throws if problem is null, which happens when extras exist but carry no "problem" entry.
        val itemsList = ArrayList(problem!!.items as Collection<Any?>)

        adapter = ProblemsAdapter(itemsList, this, this, 2)
        rvList.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        rvList.itemAnimator = DefaultItemAnimator()
        rvList.setHasFixedSize(true)
        rvList.layoutManager = LinearLayoutManager(this)
        rvList.adapter = adapter

        binding.btnBack.setOnClickListener(ReportClickListener(this, defaultIndex))

        // Starts disabled; only updateAdvanceButton can enable it afterwards.
        binding.btnAdvance.apply {
            ViewUtils.setEnabledState(this, false)
        }.setOnClickListener(ReportClickListener(this,1))
    }

    private fun missingViewError(root: View, id: Int) =
        NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    /**
     * Adds the item at most once, then recomputes the selection flag and the button state.
     */
    override fun onOptionSelected(view: View, element: Any) {
        val item = element as Item

        if (!selectedItems.contains(item)) {
            selectedItems.add(item)
        }

        hasSelectedItems.set(selectedItems.isNotEmpty())
        updateAdvanceButton()
    }

    fun updateAdvanceButton() {
        // Example: type 1 without a ticket, with description and items set but titleFilled false,
        // gives false and the button is disabled. Type 1 with a ticket needs only a selection, and
        // type 2 needs description and a selection. Any other type returns early and leaves the
        // button as it was.
        val shouldEnable = when (problem?.type) {
            2 -> {
                descriptionFilled.get() && hasSelectedItems.get()
            }

            1 -> {
                if (hasTicket) {
                    hasSelectedItems.get()
                } else {
                    descriptionFilled.get() && titleFilled.get() && hasSelectedItems.get()
                }
            }

            else -> return
        }
        ViewUtils.setEnabledState(binding.btnAdvance, shouldEnable)
    }

    /**
     * A dialog is built only when the response carries an error message, and it is shown only
     * while the window has focus; otherwise nothing is displayed.
     */
    override fun onStationInsertResponse(response: StationInsertProblemResponse) {
        val callback = ImageCaptureTask(this, 20)
        val errorDialog = response.rootResponse?.errorMessage?.let {
            AppHelpers.createErrorDialog(this@ReportProblemsActivity, it)
        }
        errorDialog?.callback = callback
        if (hasWindowFocus() && errorDialog != null) {
            errorDialog.show()
        }
    }

    override fun onProblemsResponse(response: ProblemsResponse) {

    }

    override fun setLoading(show: Boolean) {
        // Shows or hides the progress layout from the loading binding wired in onCreate.
        binding.includedLayout.progressLayout.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Without window focus the error is dropped and no dialog is shown.
     */
    override fun onError(error: ErrorMessage) {
        if(hasWindowFocus()){
            AppHelpers.createErrorDialog(this, error).show()
        }
    }

    /**
     * Removes the first equal item, if any, then recomputes the flag and the button, so
     * deselecting the last item disables advance for every gated type.
     */
    override fun onOptionDeselected(view: View, item: Parcelable) {
        (item as Item).let(selectedItems::remove)
        hasSelectedItems.set(selectedItems.isNotEmpty())
        updateAdvanceButton()
    }

    /**
     * defaultIndex (0) tags the back-button listener and the description watcher.
     */
    companion object { const val defaultIndex = 0 }
}
