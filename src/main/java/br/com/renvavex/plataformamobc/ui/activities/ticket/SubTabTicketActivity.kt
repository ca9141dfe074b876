/*
 * Shows the user's current ticket as one of four cards, picked by the ticket's status state, and
 * turns button taps into return, reserve, cancel-reservation and station-info flows. Ticket data
 * comes in through onTicketsLoaded, which stores the response in AppPreferenceHelper and then
 * reads the tickets back to call showTickets. showTickets puts the first ticket into the ticket
 * field, and updateTicketView, onClick and the dialogs all read that field. The action field
 * records which reserve flow is under way: onClick sets it, and showPermissionRationale,
 * updateTicketView and showStation read it. onCreate must run first because it injects the
 * presenters and preference helper and binds the views, while onResume and onStop start and end
 * the interval subscription held in observer.
 */
package br.com.renvavex.plataformamobc.ui.activities.ticket

import E2.e_2
import E2.f_2
import E2.h_2
import E2.i_2

import T7.l_2

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Z_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration

import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.BikeStation
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse
import br.com.renvavex.plataformamobc.ui.activities.bike.ChooseBikeActivity
import br.com.renvavex.plataformamobc.ui.activities.buypass.ConfirmBuyActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyBikesActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity

import base.BaseActivity
import app.presenter.ApiPresenter
import component.ActivityComponent
import databinding.SubTabTicketBinding
import dialogs.RemoveCardDialog
import enums.ReserveAction
import enums.ScreenLanguagesEnum
import extensions.setTint
import app.util.MiscUtils
import app.ui.helpers.HistoryConstants
import helpers.LocationUtils
import history.HistoryAdapter
import history.TicketView
import listener.TicketListener
import module.ActivityModule
import preferences.AppPreferenceHelper
import presenter.TicketPresenter
import station.StationView
import timing.ChronometerUtils

import com.google.android.gms.maps.model.LatLng

import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.internal.operators.observable.ObservableInterval
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Timer
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Ref


/**
 * Implements TicketView and StationView so the presenters, whose view is set to this in onCreate,
 * deliver their results to the overrides below.
 */
class SubTabTicketActivity : BaseActivity(), TicketView, StationView, View.OnClickListener, TicketListener {

    lateinit var bikeAdapter: HistoryAdapter
    lateinit var ticketPresenter: TicketPresenter
    lateinit var bikeStationPresenter: ApiPresenter
    /**
     * The interval subscription from the latest onResume; it is null until the first resume.
     */
    private var observer: LambdaObserver<Long>? = null
    /**
     * The first ticket of the last list passed to showTickets, or null when that list was empty.
     * Most readers use safe calls, but the TRIP and RESERVED branches of updateTicketView
     * force-unwrap status fields.
     */
    var ticket: Ticket? = null
    /**
     * Set only by the station-info tap, from the first saved station. It keeps its earlier value
     * when the station list is empty.
     */
    var stationLocation: LatLng? = null
    lateinit var appPreferenceHelper: AppPreferenceHelper
    private var screenLanguages: ArrayList<ScreenLanguages>? = null
    /**
     * The screen-language entry with key "AUTOMATIC_RENOVATION", looked up once in onCreate. It
     * stays null when no entry matches, which leaves the AVAILABLE card's info text empty.
     */
    private var automaticRenovationLanguage: ScreenLanguages? = null

    private lateinit var binding: SubTabTicketBinding

    /**
     * The list handed to HistoryAdapter when the adapter is built in onCreate.
     */
    private var bikeList = ArrayList<BikeStation>()

    /**
     * Starts as AVAILABLE. The return, reserve, cancel and info branches of onClick overwrite it
     * before the dialogs and screens that read it.
     */
    var action: ReserveAction = ReserveAction.AVAILABLE

    init {
        Timer()
    }

    private var pendingText = ""
    /**
     * Each station-info tap appends its image-load callback here, so the list keeps a reference to
     * every such callback.
     */
    private val pendingCallbacks = ArrayList<Any>()

    /**
     * Builds a dialog in which No only dismisses and Yes runs onConfirm. When the window lacks
     * focus, nothing is shown and onConfirm never runs.
     */
    fun showConfirmDialog(title: String, message: String, icon: BitmapDrawable?, onConfirm: () -> Any?) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setIcon(icon)

        builder.setNegativeButton(getText(R.string.ticket_no)) { _, _ ->
        }
        builder.setPositiveButton(getString(R.string.ticket_yes)) { _, _ ->
            onConfirm()
        }

        // Showing is skipped without window focus, for example while another dialog is on top.
        if (hasWindowFocus()) {
            builder.show()
        }
    }

    /**
     * Shows exactly one card by making it VISIBLE and the other three GONE, according to
     * status.state. For a null ticket, a null state or any other string, no visibility changes at
     * all. Example: state "BLOCKED" shows cardBlocked and hides the trip, available and reserved
     * cards.
     */
    fun updateTicketView() {

        when (ticket?.status?.state) {

            ("AVAILABLE") -> {
                binding.cardAvailable.primaryView.visibility = View.VISIBLE
                binding.cardTrip.container.visibility = View.GONE
                binding.cardReserved.mainLayout.visibility = View.GONE
                binding.cardBlocked.container.visibility = View.GONE

                binding.cardAvailable.nameText.text = ticket?.name
                binding.cardAvailable.descriptionText.text = ticket?.description
                binding.cardAvailable.detailText.text = ticket?.details
                binding.cardAvailable.infoText.text = this.automaticRenovationLanguage?.text

                // Only highlighted == true picks the highlight color; false or null gives the
                // default color.
                val color = if (ticket?.highlighted == true) {
                    R.color.ticket_highlighted
                } else {
                    R.color.ticket_default
                }
                binding.cardAvailable.mainLayout.setBackgroundColor(ContextCompat.getColor(this, color))

                // Checked for any value other than exactly "OFF", including null, because null !=
                // "OFF" is true.
                binding.cardAvailable.secondaryView.isChecked = ticket?.automaticRenovation != "OFF"
                // Both the toggle and its caption follow defaultTicketVisibility, so they appear
                // and disappear together.
                binding.cardAvailable.secondaryView.visibility = defaultTicketVisibility()
                binding.cardAvailable.infoText.visibility = defaultTicketVisibility()

            }

            ("TRIP") -> {
                binding.cardTrip.container.visibility = View.VISIBLE
                binding.cardAvailable.primaryView.visibility = View.GONE
                binding.cardReserved.mainLayout.visibility = View.GONE
                binding.cardBlocked.container.visibility = View.GONE

                binding.cardTrip.nameText.text = ticket?.name
                binding.cardTrip.descriptionText.text = ticket?.description
                // Kotlin's toString on a null value gives the text "null", so a missing bike
                // number shows as "null".
                binding.cardTrip.bikeText.text = ticket?.status?.bikeNumber.toString()
                // The chronometer is keyed by the ticket id as a string. A null startTime or
                // countdown makes the !! throw NullPointerException before the card's timer
                // starts.
                ChronometerUtils.start(
                    ticket?.id.toString(),
                    ticket?.status?.startTime!!,
                    binding.cardTrip.chronometer,
                    ticket?.status?.countdown!!
                )
            }

            ("BLOCKED") -> {
                binding.cardBlocked.container.visibility = View.VISIBLE
                binding.cardTrip.container.visibility = View.GONE
                binding.cardAvailable.primaryView.visibility = View.GONE
                binding.cardReserved.mainLayout.visibility = View.GONE

                binding.cardBlocked.nameText.text = ticket?.name
                binding.cardBlocked.descriptionText.text = ticket?.description
                binding.cardBlocked.positionText.text = ticket?.status?.positionNumber.toString()
                binding.cardBlocked.bikeText.text = ticket?.status?.bikeNumber.toString()
                // Joins id and name with " - ": id 12 and name "Centro" give "12 - Centro", and a
                // null part prints as "null".
                binding.cardBlocked.stationText.text =
                    "${ticket?.status?.stationId} - ${ticket?.status?.stationName}"
                val icon = if (action == ReserveAction.AVAILABLE) {
                    getString(R.string.allow_returning_in_station)
                } else {
                    getString(R.string.allow_picking_up_at_station)
                }
            }

            ("RESERVED") -> {
                val icon = getString(R.string.allow_picking_up_at_station)
                binding.cardReserved.mainLayout.visibility = View.VISIBLE
                binding.cardTrip.container.visibility = View.GONE
                binding.cardAvailable.primaryView.visibility = View.GONE
                binding.cardBlocked.container.visibility = View.GONE

                binding.cardReserved.nameText.text = ticket?.name
                binding.cardReserved.descriptionText.text = ticket?.description
                // On the reserved card, infoText carries the position number and secondaryView the
                // bike number.
                binding.cardReserved.infoText.text = ticket?.status?.positionNumber.toString()
                binding.cardReserved.secondaryView.text = ticket?.status?.bikeNumber.toString()
                binding.cardReserved.detailText.text = "${ticket?.status?.stationId} - ${ticket?.status?.stationName}"

                // Here the status itself is also force-unwrapped, so a RESERVED ticket with a null
                // status throws too.
                ChronometerUtils.start(
                    ticket?.id.toString(),
                    ticket?.status!!.startTime!!,
                    binding.cardReserved.chronometer,
                    ticket?.status!!.countdown!!
                )
            }
        }
    }

    /**
     * Visible only when automaticRenovation is set and isn't "NOT_APPLICABLE". Example: "ON" or
     * "OFF" gives VISIBLE, while null or "NOT_APPLICABLE" gives GONE.
     */
    fun defaultTicketVisibility(): Int {
        return when {
            ticket?.automaticRenovation != null && ticket?.automaticRenovation != "NOT_APPLICABLE" -> View.VISIBLE
            else -> View.GONE
        }

    }

    /**
     * The list is untyped. Its first element is cast to Ticket?, so an empty list yields null and
     * shows the empty layout, while a first element of another type throws ClassCastException.
     * Only that first ticket drives the cards.
     */
    fun showTickets(list: ArrayList<*>) {
        binding.scrollView.visibility = View.VISIBLE
        // Empties the history adapter and redraws it on every call, whatever the new list holds.
        bikeAdapter.items.clear()
        bikeAdapter.notifyDataSetChanged()
        ticket = list.firstOrNull() as Ticket?

        if (ticket != null) {
            binding.layoutEmpty.visibility = View.GONE
            updateTicketView()

        } else {
            binding.layoutEmpty.visibility = View.VISIBLE
            // No card stays from a ticket that is gone: its buttons would act on no ticket.
            listOf<View>(binding.cardAvailable.primaryView, binding.cardTrip.container, binding.cardReserved.mainLayout,
                binding.cardBlocked.container).forEach { it.visibility = View.GONE }
        }
        // After the cards are set, the same list is passed on to an Rx stream with three handlers
        // bound to this activity, on both the empty and the non-empty path.
        l_2(d6.l0_2.s(list)).subscribeBy(
            E2.d_2(0),
            e_2(this, 0),
            f_2(this, 0)
        )
    }

    /**
     * Toggles the progress overlay the presenters use while a request runs.
     */
    override fun showLoading(show: Boolean) {
        (binding.progress.container as ConstraintLayout).visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Saves the station response first, because the station-info tap later reads it back through
     * getStationResponse. It then opens ChooseBikeActivity with the ticket and the current action
     * as extras. Casting action to Parcelable throws ClassCastException if the value is not
     * Parcelable.
     */
    override fun showStation(response: StationResponse) {
        appPreferenceHelper.saveStationResponse(response)
        val chooseBikeIntent = Intent(this, ChooseBikeActivity::class.java)
        chooseBikeIntent.putExtra("EXTRA_TICKET_TOKEN", ticket)
        chooseBikeIntent.putExtra("RESERVAR_RETIRAR_STATION_BIKE", action as Parcelable)
        startActivity(chooseBikeIntent)
    }

    fun onStationLoaded(response: StationResponse) {

    }

    /**
     * Stores the whole response, plus the tickets and user when present, then displays whatever
     * tickets the helper returns after these writes. A response without tickets therefore leaves
     * the stored list in place.
     */
    override fun onTicketsLoaded(response: TicketsResponse) {
        appPreferenceHelper.saveTicketsResponse(response)
        response.data?.tickets?.let {
            appPreferenceHelper.setTickets(it)
        }
        response.data?.user?.let {
            appPreferenceHelper.saveUser(it)
        }

        appPreferenceHelper.getTickets()?.let {
            showTickets(it)
        }

    }

    override fun showError(error: ErrorMessage) {

    }

    override fun showStationError(errorMessage: ErrorMessage) {

    }

    /**
     * The purchase result and the QR result are checked independently, so both blocks run on every
     * result.
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK && requestCode == 111) {

            val bundle = Bundle()
            val nextScreen: Class<*>
            if ( "marica"== "santos" || "marica" == "bikevitoria") {
                nextScreen = ConfirmBuyActivity::class.java
            }else{
                nextScreen = ConfirmNewBuyBikesActivity::class.java

            }

            // The next screen gets an empty bundle.
            this.openNextScreen(bundle,nextScreen)


        }
        // Doesn't check resultCode. A null or empty message shows nothing, and any other message
        // opens an error dialog.
        if (requestCode == HistoryConstants.REQUEST_CODE_QR) {
            var message = data?.getStringExtra(HistoryConstants.EXTRA_QR_MESSAGE)
            message = message ?: ""
            if (message != "") {
                val drawable = ContextCompat.getDrawable(this, R.drawable.ic_qrcode)
                val title = getString(R.string.qrCodeReaderError)
                val buttonText = getString(R.string.ticket_understood)
                val callback = B.f_2(this, 8)
                val errorDialog = m3.g_2(this)
                errorDialog.f()
                errorDialog.a()
                errorDialog.A = drawable
                errorDialog.b = title
                // The message is parsed as HTML, so tags in it render instead of showing as text.
                errorDialog.k = Html.fromHtml(message)
                errorDialog.l = buttonText
                errorDialog.c()
                errorDialog.b()
                errorDialog.t = callback
                errorDialog.v = false
                errorDialog.w = false
                // Like showConfirmDialog, the dialog is shown only while the window has focus.
                if (hasWindowFocus()){errorDialog.e()
                }
            }
        }
    }

    /**
     * Dispatches on the tapped view's id. A null view or an unlisted id does nothing.
     */
    @Suppress("DEPRECATION")
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.home_remove_button -> {

                // The remove dialog opens only with a current ticket, which it receives as a
                // parcelable argument under ARG_TICKET.
                ticket?.let { ticket ->
                    val dialog = RemoveCardDialog()
                    val args = Bundle()
                    args.putParcelable(HistoryConstants.ARG_TICKET, ticket)
                    dialog.arguments = args
                    dialog.targetFragment
                    dialog.show(supportFragmentManager, "remove_card")
                }
            }

            R.id.home_return_button -> {
                // A null ticket or a null hasAlert throws NullPointerException. When hasAlert is
                // true, the alert message asks for a yes or no, and otherwise the return flow
                // starts straight away with action AVAILABLE.
                if (ticket?.hasAlert?: throw NullPointerException()){
                    val builder = AlertDialog.Builder(this)
                    builder.setTitle("")
                    builder.setMessage(ticket!!.alertMessage)
                    builder.setNegativeButton(getText(R.string.ticket_no), E2.a_2(this, 1))
                    builder.setPositiveButton(getString(R.string.ticket_yes), E2.a_2(this, 2))
                    builder.show()
                }
                else{
                    action = ReserveAction.AVAILABLE
                    showPermissionRationale()
                }
            }
            R.id.home_reserve_button -> {
                // RESERVED makes showPermissionRationale choose the reservation message instead of
                // the general rationale.
                action = ReserveAction.RESERVED
                showPermissionRationale()
            }
            R.id.cancel_reservation_button -> {
                // The action changes even with no ticket, but the confirmation dialog, whose Yes
                // goes to e_2, needs a ticket.
                action = ReserveAction.RESERVED_CANCEL

                if (ticket != null) {
                    showConfirmDialog(
                        "",
                        getString(R.string.cancel_reservation_message),
                        null,
                        e_2(this, 1)
                    )
                }
            }
            R.id.ticket_info_button -> {

                // Takes the first saved station's coordinates. A null latitude or longitude
                // throws, and an empty station list keeps the previous stationLocation.
                appPreferenceHelper.getStationResponse().data?.apply {
                    if (stations.isNotEmpty()) {
                        stationLocation = LatLng(
                            stations[0].latitude?: throw NullPointerException(),
                            stations[0].longitude?: throw NullPointerException()
                        )
                    }
                }

                val title = getString(R.string.allow_returning_in_station)
                // Shared with the image target, which shows the message once the image is loaded
                val message = Ref.ObjectRef<String>()
                var messageText: String
                var imageUrl: String?

                val json = appPreferenceHelper.preferences.getString("PREF_KEY_TICKETS", "{}")
                val ticketsResponse =
                    appPreferenceHelper.jsonConverter.fromJson(TicketsResponse::class.java, json)

                // A null data or a null validateDistance throws NullPointerException. The range
                // check runs only when validateDistance is true; otherwise the in-range image and
                // text are used.
                if (ticketsResponse.data?.validateDistance?: throw NullPointerException()) {
                    val distanceInMeters = ticketsResponse.data?.maxDistance?.toDouble()
                        ?: 100.0 //Se for nulo atribuir a distancia o valor de 100
                    // Compares the distance from the app's current location to stationLocation
                    // with the limit. Example: limit 150 and distance 200 give the out-of-range
                    // image and text, while distance 120 gives the in-range ones.
                    if (LocationUtils.distance(
                            PlataformaMobcApplication.currentLocation,
                            stationLocation
                        ) > distanceInMeters
                    ) {
                        imageUrl = ticketsResponse.data?.outOfRangeImage
                        messageText = ticketsResponse.data?.outOfRangeMessage ?: ""
                        // Placeholders are filled in from the ticket status. For example, "Go to
                        // <<stationName>>" with station name "Centro" becomes "Go to Centro", and
                        // a null field becomes the text "null".
                        messageText = messageText.replace(
                            "<<stationId>>",
                            ticket?.status?.stationId.toString()
                        )
                        messageText = messageText.replace(
                            "<<stationName>>",
                            ticket?.status?.stationName.toString()
                        )
                        messageText = messageText.replace(
                            "<<positionNumber>>",
                            ticket?.status?.positionNumber.toString()
                        )
                    } else {
                        imageUrl = ticketsResponse.data?.inRangeImage
                        messageText = ticketsResponse.data?.inRangeMessage ?: ""
                        messageText = messageText.replace(
                            "<<stationId>>",
                            ticket?.status?.stationId.toString()
                        )
                        messageText = messageText.replace(
                            "<<stationName>>",
                            ticket?.status?.stationName.toString()
                        )
                        messageText = messageText.replace(
                            "<<positionNumber>>",
                            ticket?.status?.positionNumber.toString()
                        )

                    }
                } else {

                    imageUrl = ticketsResponse.data?.inRangeImage
                    messageText = ticketsResponse.data?.inRangeMessage ?: ""
                    messageText = messageText.replace(
                        "<<stationId>>",
                        ticket?.status?.stationId.toString()
                    )
                    messageText = messageText.replace(
                        "<<stationName>>",
                        ticket?.status?.stationName.toString()
                    )
                    messageText = messageText.replace(
                        "<<positionNumber>>",
                        ticket?.status?.positionNumber.toString()
                    )

                }
                message.element = messageText
                // The info flow resets the action to AVAILABLE before any dialog reads it.
                action = ReserveAction.AVAILABLE

                // A null ticket or a null hasAlert throws NullPointerException here as well.
                if (ticket?.hasAlert ?: throw NullPointerException()) {
                    // The alert goes before the message: "Station closed" and "Bike at 3" give
                    // "Station closed.\n\nBike at 3".
                    message.element = "${ticket?.alertMessage}.\n\n${message.element}"
                }

                // The callback gets the title and the shared message holder, not a copy of the
                // text.
                val callback = i_2(this, title, message)
                pendingCallbacks.add(callback)
                // With no image URL the message is shown without the image.
                if (imageUrl != null) {
                    E7.w_2.d().e(imageUrl).b(callback)
                } else {
                    // Without an image, Yes does nothing beyond closing the dialog.
                    showConfirmDialog(title, message.element, null) { }
                }
            }
            else -> {
            }
        }
    }

    /**
     * The view binding must be inflated before any view is touched, and the helper injected before
     * the adapter is built, because the adapter takes appPreferenceHelper.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SubTabTicketBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Dependency injection
        val componentBuilder = ActivityComponent()
        componentBuilder.activityModule = ActivityModule(this)
        val component = componentBuilder.build()
        this.ticketPresenter = component.ticketPresenterProvider.get()
        this.bikeStationPresenter = component.bikeStationPresenterProvider.get()
        this.appPreferenceHelper = component.appPreferenceHelper()
        this.ticketPresenter = component.ticketPresenter()
        this.bikeStationPresenter = component.bikeStationPresenter()

        // Each presenter gets this activity as both view and context, which routes showLoading,
        // showStation and onTicketsLoaded back here.
        ticketPresenter.view = this
        ticketPresenter.context = this
        this.bikeStationPresenter.view = this
        this.bikeStationPresenter.context = this
        MainActivity()
        if (MiscUtils.isFlavorBikes()) {
            binding.cardTrip.extraButton.visibility = View.VISIBLE
        }

        // This is hidden for the Bikesjc and Bikes flavors, and the Marica check further down
        // hides it as well.
        binding.cardAvailable.actionButton.visibility = if(MiscUtils.isFlavorBikesjc() || MiscUtils.isFlavorBikes()){ View.GONE}else{View.VISIBLE}
        binding.cardAvailable.chronometer.visibility =if(MiscUtils.isFlavorBikes()){ View.GONE}else{View.VISIBLE}

        binding.cardTrip.actionButton.visibility = if(MiscUtils.isFlavorBikesjc()){ View.GONE}else{View.VISIBLE}
        // This overrides the earlier Bikes check, so the extra button ends up visible only for the
        // Bicicletar and Bikes flavors.
        binding.cardTrip.extraButton.visibility = if (MiscUtils.isFlavorBicicletar() || MiscUtils.isFlavorBikes()) View.VISIBLE else View.GONE

        binding.btnHome.visibility = if (MiscUtils.isFlavorMarica()) View.GONE else View.VISIBLE

        binding.btnHome.setOnClickListener(E2.g_2(this, 0))

        binding.cardTrip.extraButton.setOnClickListener(E2.g_2(this, 1))

        binding.recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        bikeAdapter = HistoryAdapter(bikeList, this, appPreferenceHelper,this)
        binding.recyclerView.adapter = bikeAdapter

        // Outside Marica, the available card's action button sends its taps to onClick.
        if (MiscUtils.isFlavorMarica()) {
            binding.cardAvailable.actionButton.visibility = View.GONE
        } else {
            binding.cardAvailable.actionButton.setOnClickListener(this)
        }
        binding.cardAvailable.chronometer.setOnClickListener(this)
        binding.cardReserved.primaryView.setOnClickListener(this)
        binding.cardReserved.actionButton.setOnClickListener(this)
        binding.cardTrip.actionButton.setOnClickListener(this)
        binding.topBar.imageButton.setOnClickListener(E2.g_2(this, 2))

        // Screen languages are read once, so later changes to them are not picked up until the
        // activity is created again.
        this.screenLanguages = appPreferenceHelper.getScreenLanguages()
        this.automaticRenovationLanguage = screenLanguages?.find { it.key == "AUTOMATIC_RENOVATION" }

        // Nothing earlier in onCreate sets ticket, so the toggle starts hidden and unchecked until
        // updateTicketView sets it.
        binding.cardAvailable.secondaryView.visibility  = if (ticket?.automaticRenovation != null && ticket?.automaticRenovation != "NOT_APPLICABLE") View.VISIBLE else View.GONE
        binding.cardAvailable.secondaryView.isChecked = ticket?.automaticRenovation == "ON"

        binding.cardAvailable.secondaryView.setOnClickListener(E2.g_2(this, 3))
        // The top-bar title is the text of the entry with key "BUTTON_TRIP", or null when no entry
        // has that key.
        binding.topBar.titleText.text = Z_2.q(
            appPreferenceHelper,
            "appPreferenceHelper",
            ScreenLanguagesEnum.BUTTON_TRIP,
            "screenLanguagesEnum"
        )?.find { it?.key == "BUTTON_TRIP" }?.text
        binding.topBar.ivTopBackground.setTint(ContextCompat.getColor(this, R.color.ticket_default))

    }

    /**
     * The interval fires at once and then every 300 seconds on the computation scheduler,
     * delivering ticks on the io scheduler to the h_2 handler. Errors go to RxJava's
     * on-error-missing handler.
     */
    override fun onResume() {
        super.onResume()
        // Refreshes the screen every 300 seconds
        val unit = TimeUnit.SECONDS
        val scheduler = Schedulers.computation()
        ObjectHelper.requireNonNull(unit, "unit is null")
        ObjectHelper.requireNonNull(scheduler, "scheduler is null")
        val timerObservable =
            ObservableInterval(0L, 300L, unit, scheduler).observeOn(Schedulers.io())
        // A resume without a stop in between (after a dialog's pause) ends the previous refresh.
        observer?.let { DisposableHelper.dispose(it) }
        val lambdaObserver = LambdaObserver<Long>(
            h_2(
                0,
                f_2(this, 1)
            ),
            Functions.ON_ERROR_MISSING,
            Functions.EMPTY_ACTION,
            Functions.emptyConsumer()
        )
        timerObservable.subscribe(lambdaObserver)
        // Each onResume replaces this field with a new subscription, having ended the previous
        // one, and onStop ends the latest.
        observer = lambdaObserver
    }

    /**
     * Disposes the latest subscription only if it is still live. The field keeps the disposed
     * observer, and a later onResume disposes it again without effect.
     */
    override fun onStop() {
        super.onStop()
        observer?.let {
            if (!it.isDisposed) {
                println("stopped")
                observer?.let { current -> DisposableHelper.dispose(current) }
            }
        }
    }

    companion object {
        const val defaultValue = 0
    }

    @Suppress("DEPRECATION")
    fun showPermissionRationale() {
        if ("marica" == "bikesjc" ) {
            val qrCodeScannerIntent =
                Intent(this, QrCodeActivity::class.java)
            qrCodeScannerIntent.putExtra(
                HistoryConstants.EXTRA_TICKET_ID,
                ticket?.id.toString()
            )
            startActivityForResult(qrCodeScannerIntent, HistoryConstants.REQUEST_CODE_QR)
            return

        }
        val input = arrayOf("")
        val builder =
            m3.g_2(  this)

        builder.b = getString(R.string.dialog_title_permission)
        builder.k = getString(
            when (action.value) {
                "RESERVED" -> R.string.dialog_message_reserve
                else -> R.string.dialog_message_permission_rationale
            }
        )
        builder.K = 2
        builder.I = B6.i_2(3, input, this)
        builder.H = ""
        builder.G = ""
        builder.J = true
        builder.n = ContextCompat.getColor(this, R.color.ticket_default)
        builder.P = true
        builder.h = ContextCompat.getColor(this, R.color.ticket_default)
        builder.p = android.support.v4.media.session.a_2.n(this, ContextCompat.getColor(this, R.color.ticket_default))
        builder.O = true
        builder.o = android.support.v4.media.session.a_2.n(this, ContextCompat.getColor(this, R.color.ticket_default))
        builder.N = true
        builder.m = getString(R.string.ticket_dialog_cancel)
        val drawable = ContextCompat.getDrawable(this, R.drawable.ic_qr_code)
        // The icon is set only when the drawable resource resolves.
        if (drawable != null) {
            builder.A = drawable
        }

        builder.e()
    }

}
