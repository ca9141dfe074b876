/*
 * Shows the signed-in user's purchase history in an expandable list, filtered by period or by the
 * title taken from each purchase. loadHistory builds a request from stored preferences and a
 * period and passes it to the presenter. The presenter calls back showLoading, showError or
 * showPurchaseHistory; the last stores the purchases, rebuilds the title submenu for the listed
 * environments, and calls showHistoryItems to refill the list. A period can come from the menu
 * (two environments), from a view model shared with the host activity, or is the all period when
 * the view is created. BuildConfig.ENVIRONMENT decides which menu is inflated and how selections
 * are handled.
 */
package app.history

import app.adapters.PurchaseAdapter
import base.BaseActivity
import config.ClientConfig
import app.di.InteractorModule
import app.base.BaseFragment
import app.lifecycle.ActivityLivenessCallback
import preferences.AppPreferenceHelper
import app.presenter.ApiPresenter
import historyapi.PurchaseHistoryRequest as HistoryRequest
import app.ui.helpers.AppHelpers
import app.ui.helpers.HistoryViewModel
import app.ui.helpers.NetworkUtils
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import androidx.lifecycle.ViewModelProvider
import br.com.renvavex.plataformamobc.BuildConfig
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.PurchaseHistory
import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationPurchaseHistoryResponse
import br.com.renvavex.plataformamobc.databinding.FragmentHistoryBinding
import br.com.renvavex.plataformamobc.ui.activities.history.HistoricoCompraActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import java.util.ArrayList
import java.util.HashMap

class HistoryFragment : BaseFragment(), HistoryView {
    lateinit var appPreferenceHelper: AppPreferenceHelper
    lateinit var presenter: ApiPresenter
    lateinit var historyRequest: HistoryRequest
    lateinit var adapter: PurchaseAdapter
    lateinit var listView: ExpandableListView
    private var displayMetrics: DisplayMetrics? = null
    private lateinit var main: BaseActivity
    private var titles: Array<String?>? = null
    private var menu: Menu? = null
    private var binding: FragmentHistoryBinding? = null
    /**
     * Purchases from the latest response. Each response replaces the list rather than adding to
     * it, and both the full list and the title filter read from it.
     */
    private var purchaseHistories: ArrayList<PurchaseHistory> = ArrayList()
    /**
     * The same map instance goes to the adapter built in onCreateView and to each adapter built by
     * showHistoryItems.
     */
    private val historyMap: HashMap<String, ArrayList<PurchaseHistory>> = HashMap()
    /**
     * Period codes passed to loadHistory and sent unchanged as the request's period.
     */
    private val periodOneDay = "1"
    private val periodThirtyDays = "30"
    private val periodTenDays = "10"
    private val periodSixtyDays = "60"
    private val periodAll = "0"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this flag the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Three environments get menu_history2. All others except pelotas and bikesjc get
        // menu_active_vehicles. Those two inflate nothing here.
        if (BuildConfig.ENVIRONMENT == "bikesantos" ||
            BuildConfig.ENVIRONMENT == "bikevitoria" ||
            BuildConfig.ENVIRONMENT == "bikes"
        ) {
            inflater.inflate(R.menu.menu_history2, menu)
        } else if (BuildConfig.ENVIRONMENT != "pelotas" &&
            BuildConfig.ENVIRONMENT != "bikesjc"
        ) {
            inflater.inflate(R.menu.menu_active_vehicles, menu)
        }
        // Kept so showPurchaseHistory can fill the submenu later. While it is null, that step is
        // skipped.
        this.menu = menu
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHistoryBinding.inflate(inflater,container,false)
        val factory = InteractorModule()
        factory.clientConfig = ClientConfig(context, 0)
        val module = factory.build()
        appPreferenceHelper = module.provideAppContextWrapper()
        presenter = module.provideHistoryPresenter()
        // The view is attached before the first loadHistory call below, so the presenter's
        // callbacks reach this fragment.
        presenter.attachView(this)
        presenter.context = requireContext()
        setHasOptionsMenu(true)
        // main is set only for these two host activity types, and the home action finishes
        // whichever one it is.
        if (activity is MainActivity) {
            main = activity as MainActivity
        } else if (activity is HistoricoCompraActivity) {
            main = activity as HistoricoCompraActivity
        }
        listView = binding?.expandableListView!!
        displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        val width = displayMetrics?.widthPixels
        if (width != null) {
            // Places the group indicator near the right edge. Example: width 1080 px at density
            // 2.0 gives left 1080-180=900 and right 1080-20=1060.
            listView.setIndicatorBounds(width - convertDpToPixels(90f), width - convertDpToPixels(10f))
        }
        // At creation the adapter wraps purchaseHistories, which is empty until the first response
        // arrives.
        adapter = PurchaseAdapter(requireActivity(), purchaseHistories, historyMap)
        listView.setAdapter(adapter)
        // Requests the all period on every view creation, before any period has come from the view
        // model.
        loadHistory(periodAll)
        // The view model is scoped to the activity, so another part of that activity can post a
        // period string and trigger a reload here. Observing with viewLifecycleOwner stops
        // delivery after onDestroyView.
        val viewModel = ViewModelProvider(requireActivity())[HistoryViewModel::class.java]
        viewModel.historyLiveData.observe(viewLifecycleOwner) { history ->
            loadHistory(history)
        }
        return binding?.root!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding with the view. Later presenter callbacks use binding?. or check
        // isAdded.
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // For these two environments the period items reload from the server. In every other
        // environment, items filter the purchases already loaded.
        return when {
            BuildConfig.ENVIRONMENT == "bikesjc" || BuildConfig.ENVIRONMENT == "pelotas" -> {
                when (item.itemId) {
                    R.id.action_tudo -> {
                        loadHistory(periodAll)
                        return true
                    }
                    R.id.action_10_dias -> {
                        loadHistory(periodTenDays)
                        return true
                    }
                    R.id.action_2 -> {
                        loadHistory(periodThirtyDays)
                        return true
                    }
                    R.id.action_3 -> {
                        loadHistory(periodSixtyDays)
                        return true
                    }
                    R.id.action_4 -> {
                        loadHistory(periodOneDay)
                        return true
                    }
                    android.R.id.home -> {
                        main.finish()
                        true
                    }
                }
                // In these two environments, any other item is also reported as handled.
                return true
            }
            else -> {
                when (item.itemId) {
                    android.R.id.home -> {
                        main.finish()
                        true
                    }
                    // Selecting the parent entry only opens its submenu.
                    R.id.action_mais -> true
                    // -1 is the submenu entry that shows every purchase again
                    -1 -> {
                        adapter = PurchaseAdapter(
                            requireActivity(),
                            ArrayList(), HashMap()
                        )
                        listView.setAdapter(adapter)
                        showHistoryItems()
                        true
                    }
                    else -> {
                        adapter = PurchaseAdapter(
                            requireActivity(),
                            ArrayList(), HashMap()
                        )
                        listView.setAdapter(adapter)
                        // The filter matches on the clicked item's title, not its id. Example:
                        // with titles ["A","B"], choosing "B" keeps only purchases whose f()
                        // equals "B".
                        val listCar: MutableList<PurchaseHistory>? = purchaseHistories?.filter { purchase -> purchase.f() == item.title }?.toMutableList()
                        if (listCar != null) {
                            // An empty match hides the list and shows the empty layout, just as
                            // showHistoryItems does for an empty response.
                            if (listCar.isNotEmpty()) {
                                binding!!.layoutEmpty.visibility = View.GONE
                                listView.setVisibility(View.VISIBLE)
                                for (i in listCar.indices) {
                                    // Each matching purchase is posted to the UI thread
                                    // separately, in list order, together with this fragment.
                                    requireActivity().runOnUiThread(ActivityLivenessCallback(10,this,listCar[i]))
                                }
                            } else {
                                listView.setVisibility(View.GONE)
                                binding!!.layoutEmpty.visibility = View.VISIBLE
                            }
                        }
                        true
                    }
                }
            }
        }
    }

    override fun showHistory(response: HistoryResponse) { }

    override fun showStationHistory(response: StationHistoryResponse) { }

    override fun showPurchaseHistory(response: StationPurchaseHistoryResponse) {
        // Responses that arrive after the fragment is detached are ignored, because the steps
        // below need requireActivity.
        if (isAdded) {
            // If the response has no data, the previous purchases are kept and shown again.
            response.data?.purchaseHistory?.let { purchaseHistories = it }
            if (BuildConfig.ENVIRONMENT == "bikeniteroi" ||
                BuildConfig.ENVIRONMENT == "bicicletar" ||
                BuildConfig.ENVIRONMENT == "bikebh" ||
                BuildConfig.ENVIRONMENT == "pelotas" ||
                BuildConfig.ENVIRONMENT == "bikesjc" ||
                BuildConfig.ENVIRONMENT == "bikesantos" ||
                BuildConfig.ENVIRONMENT == "bikevitoria" ||
                BuildConfig.ENVIRONMENT == "bikes" ||
                BuildConfig.ENVIRONMENT == "ufjf"
            ) {
                response.data?.purchaseHistory?.let {
                    purchaseHistories = it as ArrayList<PurchaseHistory>
                    // distinct keeps the order of first occurrence. Example: f() values A, B, A
                    // give titles [A, B], which become submenu ids 0 and 1.
                    titles = it.map { item -> item.f() }.distinct().toTypedArray()
                    // The -1 entry comes first, then one entry per distinct title with id equal to
                    // its index; onOptionsItemSelected relies on this id scheme. A later response
                    // replaces the entries of the previous one.
                    menu?.findItem(R.id.action_mais)?.subMenu?.clear()
                    menu?.findItem(R.id.action_mais)?.subMenu?.add(
                        Menu.NONE, -1, Menu.NONE, context?.getString(R.string.many_cars))
                    titles?.forEachIndexed { index, title ->
                        menu?.findItem(R.id.action_mais)?.subMenu?.add(Menu.NONE, index, Menu.NONE, title)
                    }
                    if (menu != null) {
                        // Runs only when the menu was already created.
                        super.onPrepareOptionsMenu(menu!!)
                    }
                }
            }
            // Runs in every environment, so the list is refreshed even where no submenu is built.
            showHistoryItems()
        }
    }

    override fun showError(error: ErrorMessage) {
        if (isAdded) {
            // The error dialog is shown only while the fragment is attached.
            AppHelpers.createErrorDialog(requireActivity(), error).show()
        }
    }

    override fun showLoading(value: Boolean) {
        if (isAdded) {
            if (value) {
                // After onDestroyView, binding is null and both branches do nothing.
                binding?.loading?.container?.visibility = View.VISIBLE
            } else {
                binding?.loading?.container?.visibility = View.GONE
            }
        }
    }

    private fun convertDpToPixels(dp: Float): Int {
        val dm: DisplayMetrics = resources.displayMetrics
        // Rounds to the nearest pixel. Example: 10 dp at density 2.75 gives 27.5+0.5=28.0, so 28
        // px.
        return ((dm.density * dp) + 0.5f).toInt()
    }

    fun loadHistory(period: String) {
        val user = appPreferenceHelper.getUser()
        // With no stored user, the request is sent with an empty user id.
        val userId = user?.userId ?: ""
        // An empty email falls back to the login.
        val matricula =
            if (appPreferenceHelper.getEmail() == "") appPreferenceHelper.getLogin()
            else appPreferenceHelper.getEmail()
        val chaveCodigo = appPreferenceHelper.getToken()
        // Kept in the field; each call overwrites the previous request.
        historyRequest = HistoryRequest(chaveCodigo, matricula, userId, period)
        try {
            // When offline, no request is sent, and the presenter's loading and result callbacks
            // do not run.
            if (NetworkUtils.isOnline(requireContext())) {
                presenter.loadPurchaseHistory(historyRequest)
            } else {
                showError(NetworkUtils.noConnectionError(requireContext()))
            }
        } catch (e: Exception) {
            // Any exception from the connectivity check or the presenter call is logged and shown
            // as an unexpected-error dialog.
            Log.e("Plataforma", "Error: ", e)
            showError(NetworkUtils.unexpectedError(requireContext()))
        }
    }

    fun showHistoryItems() {
        // An empty list, whether from an empty response or before any response, shows the empty
        // layout instead of the list.
        if (purchaseHistories.isNotEmpty()) {
            binding?.layoutEmpty?.visibility = View.GONE
            listView.setVisibility(View.VISIBLE)
            // A fresh list each time, so a later answer replaces the rows shown.
            adapter = PurchaseAdapter(requireActivity(), ArrayList(), historyMap)
            listView.setAdapter(adapter)
            // Each purchase is posted to the UI thread on its own, in response order, together
            // with this fragment.
            for (i in purchaseHistories.indices) {
                requireActivity().runOnUiThread(
                    ActivityLivenessCallback(10,this, purchaseHistories[i])
                )
            }
        } else {
            listView.setVisibility(View.GONE)
            binding?.layoutEmpty?.visibility = View.VISIBLE
        }
    }
}
