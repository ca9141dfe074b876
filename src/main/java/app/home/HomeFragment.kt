/*
 * Builds the home screen: a one-column grid of menu options, and it sends a tap on each option to
 * a screen chosen by its id and the build flavor. onCreateView inflates the binding and sets up
 * the preference helper. onViewCreated builds the full table of 24 options and copies the ones the
 * flavor or user type allows into visibleOptions. It then attaches the adapter and loads the
 * project image. onResume calls refreshBadges, which puts unread and pending counts on matching
 * rows. Results from screens opened with a request code come back to onActivityResult, which hands
 * control to the main activity or opens the ticket screen.
 */
package app.home

import app.base.BaseFragment
import app.databinding.FragmentDocumentBinding
import app.dialog.DialogClickListener
import app.alert.AlertDialogBuilder
import compat.ColorHelper
import config.ClientConfig
import app.di.InteractorModule
import app.flavor.FlavorChecks
import app.history.UsageHistoryFragment
import app.history.ViewModelObserver
import imaging.ImageLoader
import app.kml.KmlLayerLoader
import enums.ButtonKey
import listeners.OptionClickListener
import adapters.OptionsAdapter
import preferences.AppPreferenceHelper
import app.history.HistoryFragment
import app.history.PurchaseHistoryFragment
import app.runnable.MainUiRunnable
import app.tabs.CardFragment
import app.tabs.TabsFragment
import app.profile.ProfileFragment
import app.ui.helpers.AppHelpers
import app.ui.helpers.HistoryConstants
import app.ui.helpers.HistoryViewModel
import app.vehicle.VehicleFragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import br.com.renvavex.plataformamobc.BuildConfig
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.BuyPopupScreen
import br.com.renvavex.plataformamobc.data.models.InboxMessage
import br.com.renvavex.plataformamobc.data.models.Layout
import br.com.renvavex.plataformamobc.data.models.Option
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.WalletRenvavex
import br.com.renvavex.plataformamobc.ui.activities.buypass.ConfirmBuyActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyBikesActivity
import br.com.renvavex.plataformamobc.ui.activities.cardbillet.ListCardBilletActivity
import br.com.renvavex.plataformamobc.ui.activities.elderly.ElderlyActivity
import br.com.renvavex.plataformamobc.ui.activities.history.HistoricoAtivacaoActivity
import br.com.renvavex.plataformamobc.ui.activities.history.HistoricoCompraActivity
import br.com.renvavex.plataformamobc.ui.activities.history.HistoricoPagamentoActivity
import br.com.renvavex.plataformamobc.ui.activities.history.HistoricoUtilizadosActivity
import br.com.renvavex.plataformamobc.ui.activities.history.PaymentHistoryActivity
import br.com.renvavex.plataformamobc.ui.activities.history.TabHistoryActivity
import br.com.renvavex.plataformamobc.ui.activities.history.TabHistoryTravelActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityHistoryActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityNewActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.message.MessageActivity
import br.com.renvavex.plataformamobc.ui.activities.problems.ProblemsActivity
import br.com.renvavex.plataformamobc.ui.activities.promotionalcode.PromotionalCodeActivity
import br.com.renvavex.plataformamobc.ui.activities.status.StatusBlockActivity
import br.com.renvavex.plataformamobc.ui.activities.ticket.SubTabTicketActivity
import br.com.renvavex.plataformamobc.ui.activities.wallet.SaldoRenvavexActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import br.com.renvavex.plataformamobc.ui.fragments.rate.RateActivity

import kotlin.jvm.internal.Ref

/**
 * Serves as its own OptionClickListener, so the adapter and the header images send taps back to
 * onOptionSelected.
 */
class HomeFragment : BaseFragment(), OptionClickListener {


    /**
     * Set in onViewCreated around visibleOptions. refreshBadges writes badges through it.
     */
    lateinit var adapter: OptionsAdapter
    /**
     * Taken from the binding in onViewCreated. It must be set before refreshBadges reassigns its
     * adapter.
     */
    lateinit var recyclerView: RecyclerView
    /**
     * Set in onCreateView. Later code unwraps it with !!, so the view must exist when that code
     * runs.
     */
    var binding : FragmentDocumentBinding? = null
    /**
     * The rows actually shown. It is one list instance, handed to the adapter, refilled by
     * selectOptionsByIndex and searched by refreshBadges for badge positions.
     */
    val visibleOptions = mutableListOf<Option>()
    /**
     * Replaced in onViewCreated with the 24-entry table that indices and ids refer to.
     */
    var allOptions: MutableList<Option> = mutableListOf()
    /**
     * Screen text found for the PDV button in onViewCreated. Option 22 reads its url and title, so
     * both are null if that text was not found.
     */
    var pdvButton: ScreenLanguages? = null
    /**
     * Created in onCreateView and read by nearly every other method, so onCreateView must run
     * first.
     */
    lateinit var appPreferenceHelper: AppPreferenceHelper
    /**
     * Cast from the host activity in onViewCreated. onActivityResult uses it to post runnables for
     * REQUEST_DEFAULT.
     */
    lateinit var main: MainActivity

    /**
     * Rebuilds the shown rows from positions in allOptions, so a repeated call replaces the
     * selection instead of adding to it. Each index must be below allOptions.size (24), or the
     * lookup throws. For example, [0, 4, 18] shows the project, messages and irregularity rows in
     * that order.
     */
    fun selectOptionsByIndex(indices: List<Int>) {
        // Removes the current rows before refilling.
        visibleOptions.removeAll(visibleOptions)

        for (index in indices) {
            visibleOptions.add(allOptions[index])
        }
    }

    /**
     * Matches the option id, which equals its position in allOptions. Some ids swap the fragment
     * in place and others start an activity. The ones started for a result come back through
     * onActivityResult.
     */
    override fun onOptionSelected(view: View, item: Any) {
        // The adapter delivers Option items. Any other type throws here.
        val option = item as Option
        val bundle = Bundle()
        // Assigned only in the branches that replace a fragment. Kotlin allows a val to be
        // declared first and assigned later in each branch.
        val fragment: BaseFragment

        when (option.id) {
            0 -> {
                fragment = VehicleFragment()
                replaceFragment(fragment, "TabVehicleFragment")
            }
            1 -> {
                fragment = TabsFragment()
                replaceFragment(fragment, "TabWalletFragment")
            }
            2 -> {
                // The usage history screen depends on the flavor. Some flavors get the tabbed
                // history activity, and others get separate activities. Any flavor not listed
                // falls through to an in-place UsageHistoryFragment opened on the same
                // bike-station tab.
                if (FlavorChecks.isAlpha() ||
                    FlavorChecks.isBeta() ||
                    FlavorChecks.isGamma() ||
                    FlavorChecks.isDelta() ||
                    FlavorChecks.isEpsilon() ||
                    FlavorChecks.isZeta() ||
                    FlavorChecks.isEta()){
                    bundle.putString("MY_FRAGMENT", "TabUsageBikeStationFragment")
                    startActivityWithBundle(bundle, TabHistoryActivity::class.java)
                }
                else if (FlavorChecks.isTheta()){
                    bundle.putString("MY_FRAGMENT", "TabUsageBikeStationFragment")
                    startActivityWithBundle(bundle, HistoricoUtilizadosActivity::class.java)
                }
                else if (FlavorChecks.isIota()
                    || FlavorChecks.isKappa()){
                    startActivityWithBundle(bundle, TabHistoryTravelActivity::class.java)

                }
                else if (FlavorChecks.isSigma()){
                    startActivityWithBundle(bundle, HistoricoAtivacaoActivity::class.java)
                }
                else {
                    fragment = UsageHistoryFragment()
                    fragment.arguments = bundleOf("MY_FRAGMENT" to "TabUsageBikeStationFragment")
                    replaceFragment(fragment, "TabHistoryFragment")
                }
            }
            3 -> {
                fragment = ProfileFragment()
                replaceFragment(fragment, "ProfileFragment")
            }
            4 -> {
                startActivityWithBundle(bundle, MessageActivity::class.java)
            }
            5 -> {
                // Reads an optional buy popup from the stored layout config. A null layout or
                // popup skips the block check.
                val layout: Layout? = appPreferenceHelper.config.layout
                val buyPopupScreen: BuyPopupScreen? = layout?.buyPopupScreen
                if (buyPopupScreen != null) {
                    // A blocked popup opens the status screen with REQUEST_STATUS_BLOCK and
                    // returns before the buy screen. If that screen later returns RESULT_OK,
                    // onActivityResult opens the ticket screen.
                    if (buyPopupScreen.blocked == true) {
                        startActivityWithResult(StatusBlockActivity::class.java, HistoryConstants.REQUEST_STATUS_BLOCK, bundle)
                        return
                    }
                }

                // Go to ConfirmBuyActivity by default
                if (BuildConfig.FLAVOR == "bikes" || BuildConfig.FLAVOR == "bikesjc") {
                    startActivityWithBundle(bundle, ConfirmNewBuyBikesActivity::class.java)
                }
                else {
                    startActivityWithBundle(bundle, ConfirmBuyActivity::class.java)
                }
            }
            6 -> {
                // Opened for a result. An OK result makes onActivityResult send the main activity
                // to its buy menu.
                startActivityWithResult(SubTabTicketActivity::class.java, HistoryConstants.REQUEST_TICKET, bundle)
            }
            7 -> {
                // Only one flavor shows a project picker dialog instead of the problems screen.
                if (BuildConfig.FLAVOR == "bikes") {
                    val projects = appPreferenceHelper.projectData.projects

                    // Project names for the dialog. With no project data the list is empty.
                    val projectList = projects?.map {
                        it.name.toString()
                    }.orEmpty()

                    // Shared with the dialog listeners, which update the selection
                    val selectedProject = Ref.ObjectRef<Any?>()
                    // Starts at the first project's alias, so a value exists even before the user
                    // picks one.
                    selectedProject.element = projects?.get(0)?.alias
                    val selectedIndex = Ref.IntRef()
                    // -1 means no row is chosen yet, matching the -1 checked item passed to
                    // setSingleChoiceItems below.
                    selectedIndex.element = -1

                    val dialogBuilder: AlertDialogBuilder = AlertDialogBuilder(
                        requireContext(),
                        R.style.AlertDialogCustom
                    )
                    dialogBuilder.setTitle(getString(R.string.select_project_title))
                    // The OK button has no listener of its own.
                    dialogBuilder.setPositiveButton(getString(R.string.ok), null)
                    dialogBuilder.setNegativeButton(getString(R.string.cancel), DialogClickListener(selectedIndex, selectedProject, this, 4))
                    // Shows every project name with none checked. The listener updates the shared
                    // selection refs as rows are tapped.
                    dialogBuilder.setSingleChoiceItems(
                        projectList.toTypedArray(),
                        -1,
                        DialogClickListener(selectedProject, projects, selectedIndex)
                    )
                    dialogBuilder.show()
                }
                else{
                    startActivityByClass(ProblemsActivity::class.java)
                }
            }
            8 -> {
                // Opens the support url in the in-app browser. It uses REQUEST_DEFAULT, so an OK
                // result reaches onActivityResult.
                bundle.putString("url",  appPreferenceHelper.config.supportUrl)
                bundle.putBoolean("needPermission", true)
                bundle.putString("title", getString(R.string.not_use_menu_offline_yet))
                startActivityWithResult(BrowserActivity::class.java, HistoryConstants.REQUEST_DEFAULT, bundle)
            }
            9 -> {
                // Option 9 always opens this activity, even when onViewCreated has given the slot
                // the promotional code title and icon.
                startActivityWithResult(ElderlyActivity::class.java, HistoryConstants.REQUEST_DEFAULT, bundle)
            }
            10 -> {
                fragment = PurchaseHistoryFragment()
                replaceFragment(fragment)
            }
            11 -> {
                bundle.putString("MY_FRAGMENT", "TabPurchasesStationHistoryFragment")
                startActivityWithBundle(bundle, HistoricoCompraActivity::class.java)
            }
            12 -> {
                bundle.putString("MY_FRAGMENT", "TabPurchasesStationHistoryFragment")
                startActivityWithBundle(bundle, RateActivity::class.java)
            }
            13 -> {
                startActivityWithResult(PromotionalCodeActivity::class.java, HistoryConstants.REQUEST_DEFAULT, bundle)
            }
            14 -> {
                // Opens the same tabs fragment as option 1. The extra argument 14 is passed
                // through to replaceFragment.
                replaceFragment(TabsFragment(), "TabWalletFragment", 14)
            }
            15 -> {
                fragment = HistoryFragment()
                replaceFragment(fragment)
            }
            16 -> {
                fragment = CardFragment()
                replaceFragment(fragment, "TabCardFragment")
            }
            17 -> {
                startActivityByClass(SaldoRenvavexActivity::class.java)
            }
            18 -> {
                // One flavor uses the newer irregularity screen, and all others use the standard
                // one.
                if (BuildConfig.FLAVOR == "zaefozdoiguacu") {
                    startActivityWithBundle(bundle, IrregularityNewActivity::class.java)
                }
                else {
                    startActivityWithBundle(bundle, IrregularityActivity::class.java)
                }
            }
            19 -> {
                // Same browser flow as option 8, but with the FAQ url from config and the FAQ
                // title.
                bundle.putString("url", appPreferenceHelper.config.faqUrl)
                bundle.putBoolean("needPermission", true)
                bundle.putString("title", getString(R.string.not_use_menu_faq))
                startActivityWithResult(BrowserActivity::class.java, HistoryConstants.REQUEST_DEFAULT, bundle)
            }
            20 -> {
                // One flavor opens the payment history activity on the bike-station usage tab. All
                // others open PaymentHistoryActivity without extras.
                if (BuildConfig.FLAVOR == "fortaleza"){
                    bundle.putString("MY_FRAGMENT", "TabUsageBikeStationFragment")
                    startActivityWithBundle(bundle, HistoricoPagamentoActivity::class.java)
                }
                else{
                    startActivityByClass(PaymentHistoryActivity::class.java)
                }
            }
            21 -> {
                startActivityWithBundle(bundle, IrregularityHistoryActivity::class.java)
            }
            22 -> {
                // Both values come from pdvButton and are null if its screen text was not found in
                // onViewCreated.
                bundle.putString("url", pdvButton?.url)
                bundle.putString("title", pdvButton?.title)
                startActivityWithResult(BrowserActivity::class.java, HistoryConstants.REQUEST_DEFAULT, bundle)
            }
            23 -> {
                bundle.putString("title", null)
                val callBoletoIntent = Intent(activity, ListCardBilletActivity::class.java)
                // Uses the shared activity flags from HistoryConstants, with the same bundle the
                // other screens receive.
                callBoletoIntent.flags = HistoryConstants.ACTIVITY_FLAGS
                callBoletoIntent.putExtras(bundle)

                // Verify that there is an Activity that can handle our intent.
                if (callBoletoIntent.resolveActivity(requireContext().packageManager) != null) {
                    startActivity(callBoletoIntent)
                } else {
                    Log.d("ImplicitIntents", "Can't handle this intent!")
                }

                //Tell the transition this is a OVERRIDE_TRANSITION_OPEN
                activity?.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
            }
        }

    }

    /**
     * Requires adapter and recyclerView, so it must run after onViewCreated. onResume satisfies
     * this. Options are matched by title, not by id, so every visible option with a matching title
     * gets the badge. The pending irregularities go on option 18, the irregularity screen. A zero
     * count clears the badge with an empty string.
     */
    fun refreshBadges() {
        // Stored inbox messages. A null or empty inbox leaves the count at zero.
        val messages: List<InboxMessage>? = appPreferenceHelper.inboxMessages
        var unreadMessagesCount = 0

        if (messages != null && messages.isNotEmpty()) {
            // Counts messages not marked read. Three messages with two unread give a badge of "2".
            unreadMessagesCount = messages.filter {
                !it.read!!
            }.size;
        }

        val user: User? = appPreferenceHelper.getUser()
        // Pending irregularities from the stored user. No user counts as zero.
        val pendingIrregularity: Int = user?.pendingIrregularities ?: 0

        for (i in visibleOptions.indices) {
            // The badge index is the row's position in visibleOptions, not its option id. The same
            // i is passed to setBadge.
            if (visibleOptions[i].title == getString(R.string.general_messages)) {
                adapter.setBadge(i, if (unreadMessagesCount > 0) "$unreadMessagesCount" else "")
                // Setting the adapter again makes the list rebind, so the new badge text appears.
                recyclerView.setAdapter(adapter)
            }
            else if (visibleOptions[i].title == allOptions[18].title) {
                adapter.setBadge(i, if (pendingIrregularity > 0) "$pendingIrregularity" else "")
                recyclerView.setAdapter(adapter)
            }
        }
    }

    /**
     * Required by OptionClickListener.
     */
    override fun onOptionDeselected(view: View, item: Parcelable) {
        // Long clicks are ignored
    }

    /**
     * Acts only on RESULT_OK. Any other result, such as a cancel, does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode) {
            if (HistoryConstants.REQUEST_DEFAULT == requestCode) {
                // REQUEST_DEFAULT covers the browser, elderly and promotional code screens. All of
                // them send the main activity to its messages menu.
                main.runOnUiThread(MainUiRunnable(R.id.menuMessages, 12, main))
            } else if (HistoryConstants.REQUEST_TICKET == requestCode) {
                // Unlike the REQUEST_DEFAULT branch, this one casts the current activity instead
                // of reading main.
                val mainActivity = activity as MainActivity
                mainActivity.runOnUiThread(MainUiRunnable(R.id.menuBuy, 12, mainActivity))
            } else if (requestCode == HistoryConstants.REQUEST_STATUS_BLOCK) {
                // After the block status screen returns OK, the user goes on to the ticket screen.
                val intent = Intent(activity, SubTabTicketActivity::class.java).apply {
                    // Clear the activities above an existing instance on the back stack
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                }

                // Verify that there is an Activity that can handle our intent.
                if (intent.resolveActivity(requireContext().packageManager) != null) {
                    startActivity(intent)
                }
                else {
                    Log.d("ImplicitIntents", "Can't handle this intent!")
                }

                //Tell the transition this is a OVERRIDE_TRANSITION_OPEN
                activity?.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching. The fragment manager adds the returned root to the
        // container.
        binding = FragmentDocumentBinding.inflate(
            inflater,
            container,
            false
        )

        // Builds the dependency module for this fragment and takes the preference helper from it.
        // Every later read of settings, user and config goes through this helper.
        val interactorModule = InteractorModule()
        interactorModule.clientConfig = ClientConfig(context, 0)
        val appComponent = interactorModule.build()
        appPreferenceHelper = appComponent.provideAppContextWrapper()

        // The root view inflated above.
        return binding!!.root
    }

    override fun onResume() {
        super.onResume()



        // Runs on every resume, so counts changed on other screens show when the user comes back.
        refreshBadges()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Kept for onActivityResult. The host must be a MainActivity, or the cast throws.
        main = getActivity() as MainActivity

        // Both header images get click actions built from this fragment, with different arguments.
        binding!!.imgProject.setOnClickListener(OptionClickAction(this, 0))
        binding!!.imgButton.setOnClickListener(OptionClickAction(this, 1))

        // Tints the background image with the inverted background color by multiplying. One flavor
        // keeps the image untinted.
        if (BuildConfig.FLAVOR != "bikeniteroi"){
            binding!!.imgBackground.setColorFilter(
                ColorHelper.getColor(requireContext(), R.color.invertedBackgroundColor),
                PorterDuff.Mode.MULTIPLY
            )
        }

        val user: User? = appPreferenceHelper.getUser()

        // Initialize recycler view
        recyclerView = binding!!.recyclerView
        // Each lookup finds the configured text and url for a button key. A missing entry is null
        // and becomes an empty title or url in the table below.
        var useHistoryScreen =  AppHelpers.findScreenLanguage(appPreferenceHelper, ButtonKey.BUTTON_USE_HISTORY)
        var buyHistoryScreen =  AppHelpers.findScreenLanguage(appPreferenceHelper, ButtonKey.BUTTON_BUY_HISTORY)
        var messagesScreen =  AppHelpers.findScreenLanguage(appPreferenceHelper, ButtonKey.BUTTON_MESSAGES)
        var helpScreen =  AppHelpers.findScreenLanguage(appPreferenceHelper, ButtonKey.BUTTON_SUPPORT)
        var buyPassScreen =  AppHelpers.findScreenLanguage(appPreferenceHelper, ButtonKey.BUTTON_BUY_PASS)
        var travelScreen =  AppHelpers.findScreenLanguage(appPreferenceHelper, ButtonKey.BUTTON_TRIP)
        var reportProblemsScreen =  AppHelpers.findScreenLanguage(appPreferenceHelper, ButtonKey.BUTTON_REPORT_PROBLEMS)
        var paymentFaresScreen =  AppHelpers.findScreenLanguage(appPreferenceHelper, ButtonKey.BUTTON_PAYMENT_FARES)
        var promotionalCodeScreen =  AppHelpers.findScreenLanguage(appPreferenceHelper, ButtonKey.BUTTON_PROMOTIONALL_CODE)
        AppHelpers.findScreenLanguage(appPreferenceHelper, ButtonKey.BUTTON_ABOUT_PROJECT)
        val faqScreen =  AppHelpers.findScreenLanguage(appPreferenceHelper, ButtonKey.BUTTON_FAQ)
        val irregularityScreen =  AppHelpers.findScreenLanguage(appPreferenceHelper, ButtonKey.BUTTON_IRREGULARITY)
        val balanceScreen =  AppHelpers.findScreenLanguage(appPreferenceHelper, ButtonKey.BUTTON_BALANCE)
        // Kept as a field because option 22 reads it again on tap.
        pdvButton  =  AppHelpers.findScreenLanguage(appPreferenceHelper, ButtonKey.BUTTON_PDV)
        val irregularityHistoryScreen =  AppHelpers.findScreenLanguage(appPreferenceHelper, ButtonKey.BUTTON_IRREGULARITY_HISTORY)

        var elderlyTitle: String
        var elderlyIcon: Int
        // In one flavor the slot at position 9 borrows the promotional code title and icon. Other
        // flavors show the elderly label and icon.
        if (BuildConfig.FLAVOR == "zaebarbalha") {
            elderlyTitle = promotionalCodeScreen?.title ?: ""
            elderlyIcon = R.drawable.ic_promocode_zoom_vector
        } else {
            elderlyTitle = getString(R.string.elderly_short)
            elderlyIcon = R.drawable.ic_idoso_vector
        }

        // Each option's position must equal its id. selectOptionsByIndex looks options up by
        // position, and refreshBadges reads allOptions[18]. Inserting or reordering entries would
        // shift what every index and flavor list refers to. Missing screen texts become empty
        // titles and urls.
        allOptions = mutableListOf(
            Option(R.drawable.ic_bike_rate_vector, 0, getString(R.string.project_home_fragment_label), ""),
            Option(R.drawable.ic_account_wallet_vector, 1, getString(R.string.wallet), ""),
            Option(R.drawable.ic_use_history_vector, 2, useHistoryScreen?.title ?: "", useHistoryScreen?.url ?: ""),
            Option(R.drawable.ic_account_vector, 3, getString(R.string.account), ""),
            Option(R.drawable.ic_email_vector, 4, messagesScreen?.title ?: "", messagesScreen?.url ?: ""),
            Option(R.drawable.ic_shopping_vector, 5, buyPassScreen?.title ?: "", buyPassScreen?.url ?: ""),
            Option(R.drawable.ic_travel_vector, 6, travelScreen?.title ?: "", travelScreen?.url ?: ""),
            Option(R.drawable.ic_problem_zoom_vector, 7, reportProblemsScreen?.title ?: "", reportProblemsScreen?.url ?: ""),
            Option(R.drawable.ic_help_vector, 8, helpScreen?.title ?: "", helpScreen?.url ?: ""),
            Option(elderlyIcon, 9, elderlyTitle, ""),
            Option(R.drawable.ic_purchases_vector, 10, getString(R.string.purchases_tab_label), ""),
            Option(R.drawable.ic_history_vector, 11, buyHistoryScreen?.title ?: "", buyHistoryScreen?.url ?: ""),
            Option(R.drawable.ic_location_vector, 12, paymentFaresScreen?.title ?: "", paymentFaresScreen?.url ?: ""),
            Option(R.drawable.ic_promocode_zoom_vector, 13, promotionalCodeScreen?.title ?: "", promotionalCodeScreen?.url ?: ""),
            Option(R.drawable.ic_wallet_vector, 14, balanceScreen?.title ?: "", balanceScreen?.url ?: ""),
            Option(R.drawable.ic_purchases_vector, 15, getString(R.string.historico_label), ""),
            Option(R.drawable.ic_credit_card_vector, 16, getString(R.string.card_label), ""),
            Option(R.drawable.ic_balance_vector, 17, getString(R.string.balance), ""),
            Option(R.drawable.ic_irregularity_vector, 18, irregularityScreen?.title ?: "", irregularityScreen?.url ?: "", appPreferenceHelper.getUser()?.irregularityPopup?.irregularity?.count.toString()),
            Option(R.drawable.ic_faq_vector, 19, faqScreen?.title ?: "", faqScreen?.url ?: ""),
            Option(R.drawable.ic_history_vector, 20, buyHistoryScreen?.title ?: "", buyHistoryScreen?.url ?: ""),
            Option(R.drawable.ic_history_vector, 21, irregularityHistoryScreen?.title ?: "", irregularityHistoryScreen?.url ?: ""),
            Option(R.drawable.ic_pdv_vector, 22, pdvButton?.title ?: "", pdvButton?.url ?: ""),
            Option(R.drawable.ic_config_vector, 23, getString(R.string.menu_configuracao), "")
        )

        val kmlLayerLoader =  KmlLayerLoader(15)
        val storedUser: User? = appPreferenceHelper.getUser()

        // User type 2 gets the driver menu, whatever the flavor.
        if (storedUser != null && storedUser.userType == 2) {
            selectOptionsByIndex(kmlLayerLoader.getFlavorList("driver"))
        }
        else if (BuildConfig.FLAVOR == "saojosedoscampos") {
            val walletUser: User? = appPreferenceHelper.getUser()
            if (walletUser != null) {
                val wallet: WalletRenvavex? = walletUser.walletRenvavex
                if (wallet != null) {
                    val balance: Number? = wallet.balance
                    if (balance != null) {
                        val flavor = if (balance.toDouble() <= 0) "sjcWalletMob" else BuildConfig.FLAVOR
                        selectOptionsByIndex(kmlLayerLoader.getFlavorList(flavor))
                    }
                }

            }
        }
        else {
            // All other cases take the option list stored for the current build flavor.
            selectOptionsByIndex(kmlLayerLoader.getFlavorList(BuildConfig.FLAVOR))
        }

        // Created after the selection so the first layout shows the chosen rows.
        adapter = OptionsAdapter(visibleOptions, requireContext(), this, 0)
        recyclerView.adapter = adapter
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.setHasFixedSize(true)
        // A span count of 1 lays the grid out as a single column.
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 1)

        // Scoped to this fragment's own view-model store, so it is kept across configuration
        // changes and cleared when the fragment is destroyed.
        val model: HistoryViewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory)[HistoryViewModel::class.java]

        // The observer follows this fragment's view, so it is removed when the view is destroyed
        // and a recreated view registers only its own.
        model.liveData.observe(viewLifecycleOwner, ViewModelObserver(this, 2))




        // Load project image

        val imageUrl: String? = appPreferenceHelper.config.imageUrl

        // Loads the project image only when config has a url that is not empty. Otherwise
        // imgProject keeps its layout image.
        if (imageUrl != null) {
            val rootContext: Context = requireContext()
            val imgProject: ImageView =  binding!!.imgProject
            if (!imageUrl.isEmpty()) {
                // A failed load is caught so the screen still opens, and the image view stays as
                // it was.
                try {
                    ImageLoader.instance().load(imageUrl)
                        .into(imgProject)
                } catch (e: Exception) {
                    // Image loading failures are ignored
                }
            }
        }
    }
}
