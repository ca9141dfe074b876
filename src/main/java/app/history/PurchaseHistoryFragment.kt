/*
 * Shows a user's purchase history for a chosen number of days in an expandable list. onCreateView
 * checks that the layout has each required view and builds the binding. It then gets the
 * preferences helper and presenter from an interactor module, attaches itself to the presenter and
 * asks for the last 10 days; menu items later ask again with another period. The presenter answers
 * through showHistory, showPurchaseHistory, showLoading and showError, and showHistory rebuilds
 * the adapter for each list answer. The binding lives from onCreateView to onDestroyView, and the
 * display methods check it or isAdded, so a late answer shows nothing.
 */
package app.history

import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.Z_2
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.PurchaseHistory
import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationPurchaseHistoryResponse
import br.com.renvavex.plataformamobc.ui.activities.history.HistoricoPagamentoActivity
import br.com.renvavex.plataformamobc.ui.activities.history.TabHistoryActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import base.BaseActivity
import app.adapters.PurchaseHistoryAdapter
import app.databinding.FragmentHistoryBinding
import app.di.InteractorModule
import dialogs.ErrorDialog
import enums.ButtonKey
import app.base.BaseFragment
import config.ClientConfig
import preferences.AppPreferenceHelper
import app.presenter.ApiPresenter
import historyapi.PurchaseHistoryRequest as HistoryRequest
import app.tasks.UiAction
import app.ui.helpers.AppHelpers
import app.ui.helpers.HistoryViewModel
import app.ui.helpers.NetworkUtils
import views.ViewFinder

class PurchaseHistoryFragment : BaseFragment(), HistoryView {

    /**
     * Set in onCreateView; requestHistory reads it, so calling that method earlier throws for an
     * uninitialized lateinit property.
     */
    lateinit var appPreferenceHelper: AppPreferenceHelper
    var dialog: ErrorDialog? = null
    lateinit var presenter: ApiPresenter
    /**
     * Replaced by each answer that carries a purchase list; the first adapter in onCreateView is
     * handed this list.
     */
    var purchases: ArrayList<PurchaseHistory> = ArrayList()
    /**
     * One instance, passed to every adapter this fragment creates.
     */
    val map: HashMap<String, String> = HashMap()
    lateinit var adapter: PurchaseHistoryAdapter
    lateinit var listView: ExpandableListView
    lateinit var historyRequest: HistoryRequest
    lateinit var host: BaseActivity
    var metrics: DisplayMetrics? = null
    /**
     * Null before onCreateView finishes and after onDestroyView; the display methods test it
     * instead of assuming a view exists.
     */
    var binding: FragmentHistoryBinding? = null

    /**
     * The dialog is built and shown only while the fragment is attached, so a late error after
     * detach is not displayed.
     */
    override fun showError(errorMessage: ErrorMessage) {
        if (isAdded) {
            dialog = AppHelpers.createErrorDialog(requireActivity(), errorMessage)
            dialog?.show()
        }
    }

    override fun showHistory(historyResponse: HistoryResponse) {
        // A response without data or purchase list gives an empty list, unlike the station variant
        // below, which keeps the current list.
        purchases = historyResponse.data?.purchaseHistory ?: ArrayList()
        showHistory()
    }

    /**
     * The days argument is a count given as text, for example "30", and the menu sends "0" for its
     * all option. The request goes out only when NetworkUtils reports a connection. Any exception
     * in that check or in the send is logged and shown as an unexpected error.
     */
    fun requestHistory(days: String) {
        val user = appPreferenceHelper.getUser()
        val token = appPreferenceHelper.getToken()
        val email = appPreferenceHelper.getEmail()
        // An empty stored email falls back to the login; a missing user is sent as an empty id.
        val userAndOrEmail = if (email == "") appPreferenceHelper.getLogin() else email
        val userId = user?.userId ?: ""
        historyRequest = HistoryRequest(token, userAndOrEmail, userId, days)

        try {
            if (NetworkUtils.isOnline(requireContext())) {
                presenter.loadPurchaseHistory(historyRequest)
            } else {
                showError(NetworkUtils.noConnectionError(requireContext()))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(NetworkUtils.unexpectedError(requireContext()))
        }
    }

    /**
     * A response without data or list redisplays the purchases already held, so the previous
     * period stays on screen.
     */
    override fun showPurchaseHistory(stationPurchaseHistoryResponse: StationPurchaseHistoryResponse) {
        val responseData = stationPurchaseHistoryResponse.data
        responseData?.purchaseHistory?.let { purchases = it }
        showHistory()
    }


    override fun showLoading(loading: Boolean) {
        binding?.progressBar?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /**
     * Posts one UI action per purchase; an empty list hides the list and shows the empty view
     * instead. Once the view is gone (the user left during the request) nothing is shown.
     */
    fun showHistory() {
        val binding = binding ?: return
        if (purchases.isNotEmpty()) {
            binding.emptyView.visibility = View.GONE
            listView.visibility = View.VISIBLE
            // A fresh list each time, so another period's answer replaces the rows shown.
            adapter = PurchaseHistoryAdapter(requireActivity(), ArrayList(), map)
            listView.setAdapter(adapter)
            for (purchase in purchases) {
                // Each purchase is passed to a UiAction with code 11 and this fragment;
                // runOnUiThread runs it at once when already on the UI thread and queues it
                // otherwise.
                requireActivity().runOnUiThread(UiAction(11, this, purchase))
            }
            return
        }
        listView.visibility = View.GONE
        binding.emptyView.visibility = View.VISIBLE
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Without this call the framework does not call this fragment's onCreateOptionsMenu or
        // onOptionsItemSelected.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_history, viewGroup, false)

        // missingId moves forward with each check that passes, so the exception below names the
        // first view not found. For example, with layoutEmpty present and expandableListView
        // absent, it names expandableListView.
        var missingId = R.id.layoutEmpty
        val emptyLayout = ViewFinder.findChildViewById(R.id.layoutEmpty, view) as ConstraintLayout?
        if (emptyLayout != null) {
            missingId = R.id.expandableListView
            val list = ViewFinder.findChildViewById(R.id.expandableListView, view) as ExpandableListView?
            if (list != null) {
                missingId = R.id.imgEmpty
                // imgEmpty is only checked for presence; the binding does not keep it.
                if ((ViewFinder.findChildViewById(R.id.imgEmpty, view) as ImageView?) != null) {
                    missingId = R.id.progressBar
                    val progressBar = ViewFinder.findChildViewById(R.id.progressBar, view) as ProgressBar?
                    if (progressBar != null) {
                        // The inflated root must be a ScrollView, or this cast throws.
                        binding = FragmentHistoryBinding(view as ScrollView, emptyLayout, list, progressBar)
                        listView = list

                        // Places the group indicator near the right edge of the screen
                        metrics = DisplayMetrics()
                        requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
                        // Worked example: at 1080 px wide and density 3.0, the bounds are 1080 -
                        // 270 = 810 and 1080 - 30 = 1050. Adding 0.5 before toInt rounds each dp
                        // value to the nearest pixel.
                        metrics?.widthPixels?.let { widthPixels ->
                            listView.setIndicatorBounds(
                                widthPixels - (90.0f * resources.displayMetrics.density + 0.5f).toInt(),
                                widthPixels - (10.0f * resources.displayMetrics.density + 0.5f).toInt()
                            )
                        }

                        // A fresh module is built on every onCreateView call. The helper and
                        // presenter must be in place before requestHistory below, which reads
                        // both.
                        val module = InteractorModule()
                        module.clientConfig = ClientConfig(context, 0.toByte())

                        val component = module.build()
                        appPreferenceHelper = component.provideAppContextWrapper()
                        presenter = component.provideHistoryPresenter()
                        // The fragment is attached as the view, and the context is set, before the
                        // first request is sent.
                        presenter.attachView(this)
                        presenter.context = requireActivity()
                        // The initial period matches the menu's 10-day option.
                        requestHistory("10")
                        adapter = PurchaseHistoryAdapter(requireActivity(), purchases, map)
                        listView.setAdapter(adapter)

                        // Any activity that is not one of the first two types is cast to
                        // MainActivity, and that cast throws for any other type.
                        host = when (activity) {
                            is TabHistoryActivity -> activity as TabHistoryActivity
                            is HistoricoPagamentoActivity -> activity as HistoricoPagamentoActivity
                            else -> activity as MainActivity
                        }
                        val screenLanguages = Z_2.q(
                            appPreferenceHelper,
                            "appPreferenceHelper",
                            ButtonKey.BUTTON_BUY_HISTORY,
                            "screenLanguagesEnum"
                        )
                        // If the label list or its BUTTON_BUY_HISTORY entry is missing, the title
                        // is set to null.
                        val selectedOption = screenLanguages?.firstOrNull {
                            it?.key == "BUTTON_BUY_HISTORY"
                        }
                        host.title = selectedOption?.text
                        // Bound to viewLifecycleOwner, so the observer stops receiving events when
                        // the view is destroyed.
                        ViewModelProvider(requireActivity()).get(HistoryViewModel::class.java)
                            .historyEvent.observe(viewLifecycleOwner, HistoryObserver(this, 1))
                        return binding!!.root
                    }
                }
            }
        }
        // Reached only when a required view is missing; the message gives that view's resource
        // name.
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                view.resources.getResourceName(missingId)
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released with the view; the presenter's late answers find it null and show nothing.
        binding = null
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_purchase_history, menu)
        super.onCreateOptionsMenu(menu, menuInflater)
    }

    /**
     * Every item, handled or not, is reported as consumed by returning true.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            android.R.id.home -> host.finish()
            R.id.menu_10_days -> requestHistory("10")
            R.id.menu_30_days -> requestHistory("30")
            R.id.menu_60_days -> requestHistory("60")
            // The custom period is read by DialogClickListener when Ok is pressed; Cancelar has no
            // listener and only closes the dialog.
            R.id.menu_custom -> {
                val editText = layoutInflater.inflate(R.layout.dialog_custom_period, null)
                    .findViewById<EditText>(R.id.periodDays)
                val builder = AlertDialog.Builder(requireContext())
                builder.setTitle("Personalizado")
                builder.setView(editText)
                builder.setPositiveButton("Ok", DialogClickListener(0, editText, this))
                builder.setNegativeButton("Cancelar", null)
                builder.create().show()
            }

            R.id.menu_1_day -> requestHistory("1")
            R.id.menu_all -> requestHistory("0")
        }
        return true
    }

    override fun showStationHistory(stationHistoryResponse: StationHistoryResponse) {

    }
}
