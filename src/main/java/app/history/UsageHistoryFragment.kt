/*
 * Shows the signed-in user's usage history in a list, filtered by a period picked from the options
 * menu, and opens a detail screen when a row is tapped. onCreateView builds a presenter and
 * attaches the fragment as its view, and onViewCreated installs an empty HistoryAdapter. onResume
 * and menu choices both go through loadHistory, which clears the list and asks the presenter for a
 * page. Results return through the HistoryView callbacks, and updateListVisibility switches
 * between the list and the empty layout. selectedPeriod is the state kept across reloads, and it
 * is also handed to the detail screen.
 */
package app.history

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.HistoryAdapter
import app.base.BaseFragment
import enums.ButtonKey
import app.databinding.HistoryBinding
import app.di.InteractorModule
import config.ClientConfig
import app.mvp.BaseView
import preferences.AppPreferenceHelper
import app.presenter.ApiPresenter
import historyapi.HistoryPageRequest as HistoryRequest2
import app.ui.helpers.AppHelpers
import app.ui.helpers.HistoryConstants
import app.ui.helpers.HistoryViewModel
import app.ui.helpers.NetworkUtils
import app.ui.helpers.getScreenLanguagesEnum
import br.com.renvavex.plataformamobc.BuildConfig
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.UsageHistory
import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationPurchaseHistoryResponse
import br.com.renvavex.plataformamobc.ui.activities.detailhistoric.DetailHistoricBikeActivity
import br.com.renvavex.plataformamobc.ui.activities.detailhistoric.DetailHistoricNewBikeActivity

class UsageHistoryFragment : BaseFragment(), BaseView, HistoryView {
    /**
     * Set to null in onDestroyView, so code that can run after the view is gone reads it with ?.
     * instead of !!.
     */
    private var binding: HistoryBinding? = null
    private lateinit var main: FragmentActivity
    lateinit var appPreferenceHelper: AppPreferenceHelper // Campo para AppPreferenceHelper
    private lateinit var presenter: ApiPresenter
    private var viewModel: HistoryViewModel? = null
    private var historyRequest: HistoryRequest2? = null

    /**
     * Holds the items of the latest response, and becomes null when a response carries none;
     * updateListVisibility treats null and empty alike.
     */
    private var historyList: ArrayList<UsageHistory>? = ArrayList()
    /**
     * Sent with every request and forwarded to the detail screen; it starts as the same value as
     * PERIOD_30, so the first onResume asks for that period.
     */
    private var selectedPeriod = "30"

    /**
     * Period codes sent as the request's period string; onOptionsItemSelected maps each menu entry
     * onto one of them.
     */
    companion object {
        const val PERIOD_1 = "1"
        const val PERIOD_10 = "10"
        const val PERIOD_30 = "30"
        const val PERIOD_60 = "60"
        const val PERIOD_NONE = "0"
    }

    /**
     * Created in onViewCreated, which runs before onResume, so the first loadHistory finds it
     * ready.
     */
    lateinit var adapter: HistoryAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enable options menu in the fragment
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater
    ) {
        inflater.inflate(R.menu.menu_history_time_state, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = HistoryBinding.inflate(inflater, container, false)
        // Hosted by MainActivity (home option 2) or by TabHistoryActivity.
        main = requireActivity()
        val interactorModule = InteractorModule()
        interactorModule.clientConfig = ClientConfig(context, 0)
        // A fresh component, and with it a fresh presenter, is built each time the view is
        // created.
        val appComponent = interactorModule.build()
        appPreferenceHelper = appComponent.provideAppContextWrapper()
        presenter = appComponent.provideHistoryPresenter()

        presenter.attachView(this)
        presenter.context = requireActivity()

        // Scoped to the host activity, so other fragments of that activity see the response posted
        // in showHistory.
        viewModel = ViewModelProvider(requireActivity())[HistoryViewModel::class.java]

        // titleButton, and with it the title passed to setTitle, stays null when no localized
        // entry has this key.
        val titleButton =
            getScreenLanguagesEnum(appPreferenceHelper, ButtonKey.BUTTON_USE_HISTORY)
                ?.find { it?.key == "BUTTON_USE_HISTORY" }
        main.setTitle(titleButton?.title)
        return binding!!.root
    }

    /**
     * Late presenter callbacks then find binding null instead of touching destroyed views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Choosing a_month, for example, yields "30", which is stored and then reloaded; home
        // finishes the host activity, and unknown items are consumed without a reload.
        val period = when (item.itemId) {
            android.R.id.home -> {
                main.finish()
                return true
            }

            R.id.all_history -> PERIOD_1
            R.id.all_time -> PERIOD_10
            R.id.a_month -> PERIOD_30
            R.id.two_months -> PERIOD_60
            R.id.blank_purchase_status -> PERIOD_NONE
            else -> return true
        }
        selectedPeriod = period
        loadHistory(period)
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Configura o RecyclerView
        with(binding!!) {
            recycler.itemAnimator = DefaultItemAnimator()
            recycler.setHasFixedSize(true)
            recycler.layoutManager = LinearLayoutManager(activity)
        }

        val itemList = ArrayList<UsageHistory>()
        adapter = HistoryAdapter(itemList, view.context, this@UsageHistoryFragment)
        binding!!.recycler.adapter =
            adapter
    }


    override fun onResume() {
        super.onResume()
        loadHistory(selectedPeriod)
    }


    @SuppressLint("NotifyDataSetChanged")
    private fun loadHistory(period: String) {
        // Rows of the previous period disappear at once, and they stay gone if the request fails
        // or the device is offline.
        adapter.items.clear()
        adapter.notifyDataSetChanged()
        selectedPeriod = period
        val user = appPreferenceHelper.getUser()
        // A missing user still sends a request, with an empty user id.
        val userId = user?.userId ?: ""

        val email = appPreferenceHelper.getEmail()
        // An email equal to "" falls back to the stored login.
        val userAndOrEmail = if (email == "") appPreferenceHelper.getLogin() else email

        historyRequest = HistoryRequest2(
            token = appPreferenceHelper.getToken(),
            userAndOrEmail = userAndOrEmail,
            userId = userId,
            period = period
        )
        // Offline skips the presenter and shows the no-connection dialog; any exception thrown
        // while starting the request is logged and shown as a generic error dialog.
        try {
            if (NetworkUtils.isOnline(requireContext())) {
                presenter.loadHistoryPage(historyRequest!!)
            } else {
                showError(NetworkUtils.noConnectionError(requireContext()))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(NetworkUtils.unexpectedError(requireContext()))
        }
    }

    private fun updateListVisibility() {
        // The empty branch leaves the adapter alone, because loadHistory already cleared it. A
        // response that arrives after the view is gone shows nothing; onResume reloads.
        val binding = binding ?: return
        // For example, showHistory with null items hides the recycler and shows the empty layout.
        if (historyList.isNullOrEmpty()) {
            binding.recycler.visibility = View.GONE
            binding.emptyLayout.visibility = View.VISIBLE
        } else {
            binding.emptyLayout.visibility = View.GONE
            binding.recycler.visibility = View.VISIBLE
            // The adapter keeps its own list, so items are copied into it rather than handing over
            // historyList.
            historyList?.let {
                adapter.items.clear()
                adapter.items.addAll(it)
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun showHistory(response: HistoryResponse) {
        // A response without data or items gives an empty list, and the empty layout shows.
        historyList = response.data?.items                                     // lista de UsageHistory
        // The response is stored and posted to the view model even when it holds no items.
        appPreferenceHelper.saveHistory(response)
        // Atualiza ViewModel
        viewModel?.history?.value = response

        // Atualiza lista visível
        updateListVisibility()
    }


    override fun showPurchaseHistory(response: StationPurchaseHistoryResponse) {
    }

    override fun showStationHistory(response: StationHistoryResponse) {
        // Unlike showHistory, a response without data keeps the previous historyList, and the
        // station name label is given null.
        if (response.data != null) {
            historyList = response.data?.items
        }
        updateListVisibility()
        binding?.stationName?.text = response.data?.stationName
    }

    override fun showLoading(loading: Boolean) {
        if (loading) {
            // Showing uses !!, so loading must start while the view exists.
            binding!!.loading.loadingLayout.visibility = View.VISIBLE
        } else {
            // Hiding is skipped once the fragment is detached or its view is gone, since the result
            // can arrive after the user leaves.
            if (isAdded) {
                binding?.loading?.loadingLayout?.visibility = View.GONE
            }
        }
    }

    /**
     * requireActivity throws when the fragment is detached, so the dialog is shown only while it
     * is added.
     */
    override fun showError(error: ErrorMessage) {
        if (isAdded) {
            AppHelpers.createErrorDialog(requireActivity(), error).show()
        }
    }

    override fun onItemClick(view: View, item: Any) {
        // The adapter must pass UsageHistory items, because any other type makes this cast throw
        // ClassCastException.
        val history = item as UsageHistory

        val intent: Intent
        // The build flavor "bicicletar" opens DetailHistoricNewBikeActivity, and every other
        // flavor opens DetailHistoricBikeActivity.
        if (BuildConfig.FLAVOR == "bicicletar") {
            intent = Intent(
                activity,
                DetailHistoricNewBikeActivity::class.java
            )
        } else {
            intent = Intent(activity, DetailHistoricBikeActivity::class.java)
        }
        // The detail screen reads the item and the current period under the HistoryConstants keys.
        intent.putExtra(HistoryConstants.EXTRA_HISTORY, history)
        intent.putExtra(HistoryConstants.EXTRA_PERIOD, selectedPeriod)
        startActivity(intent)
    }
}
