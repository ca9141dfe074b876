/*
 * Runs the map screen. onCreateView builds a DI module and the map presenter. onViewCreated
 * requests the map, wires the layer and menu buttons and the card pager, and observes refresh and
 * selection. Each resume posts to refresh, shows the last GPS fix and starts location updates,
 * which onPause removes; without fine-location permission it asks first. Vehicle markers are keyed
 * by list index, so a marker click maps back to a vehicle for the pager. Card actions send
 * parking, vehicle and station requests named by the stored user's email and token.
 */
package app.map.fragment

import android.Manifest
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.di.InteractorModule
import app.errors.ResolvableFailure
import app.map.icons.BitmapIcons
import app.presenter2.MainPresenter
import app.ui.helpers.TravelModes
import bindings.MapsBinding
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ActionMessage
import br.com.renvavex.plataformamobc.data.models.BikeStation
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.data.models.response.ActivateParkingResponse
import br.com.renvavex.plataformamobc.data.models.response.VehicleResponse
import br.com.renvavex.plataformamobc.ui.activities.bike.BikeStationActivity
import br.com.renvavex.plataformamobc.ui.activities.bike.ChooseBikeActivity
import callback.ButtonCallback
import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import config.ClientConfig
import enums.ActivationState
import enums.MapLayer
import enums.ReserveAction
import enums.VehicleEnum
import parking.ParkingInteractor
import parking.ParkingView
import parkingapi.ActivateParkingRequest
import parkingapi.ParkingRequest
import preferences.AppPreferenceHelper
import session.PaymentSession
import ui.adapter.CardsPagerAdapter
import vehicle.VehicleView
import vehicleapi.DeleteVehicleRequest
import vehicleapi.VehicleListRequest
import vehicleapi.VehicleUpdateRequest

/** The map screen: the user's vehicles as markers, the layers and buttons, the location and the cards' pager. */
@Suppress("UNCHECKED_CAST")
class MapsFragment : Fragment(), MapsView, GoogleMap.OnMarkerClickListener, ButtonCallback, ParkingView, VehicleView {
    /**
     * Null until onCreateView. Callers using ?. skip their work before then; callers using !!
     * throw.
     */
    @JvmField var binding: MapsBinding? = null
    lateinit var presenter: MainPresenter
    /**
     * Filled later by setupMap's getMapAsync callback. The marker methods return or skip while it
     * is null.
     */
    @JvmField var googleMap: GoogleMap? = null
    /** The vehicles' markers by their index in vehicles (the stations' by theirs in the station list). */
    @JvmField val markers = HashMap<Int, a5.j_2>()
    /**
     * The order of this list defines the marker keys. Entries must keep their positions for
     * onMarkerClick to find the right vehicle.
     */
    @JvmField var vehicles = ArrayList<Vehicle>()
    @JvmField var vehicleType = VehicleEnum.CAR
    @JvmField var showingMarkers = false
    /**
     * showPos through showSensors track the four layer buttons. Each click flips one flag and then
     * draws or clears that layer.
     */
    @JvmField var showPos = false
    @JvmField var showAgents = false
    @JvmField var showParkingMeters = false
    @JvmField var showSensors = false
    @JvmField var showBikes = false
    @JvmField var showStations = false
    /** The cards of the vehicles and tickets the map loaded, on binding.viewPager. */
    @JvmField val pagerAdapter = CardsPagerAdapter()
    @JvmField var vehicle: Vehicle? = null
    @JvmField var ticket: Ticket? = null
    @JvmField var currentPosition = 0
    @JvmField var cachedLocation: Location? = null
    @JvmField var currentLatLng: LatLng? = null
    @JvmField var zoom = 16f
    @JvmField var isDrawingEnabled = false
    @JvmField var travelMode: TravelModes? = null
    /**
     * Passed to startActivityForResult when a station card asks for the station list.
     */
    @JvmField val bikeStationRequestCode = 7
    @JvmField var userName = ""
    @JvmField var selectedStation: BikeStation? = null
    @JvmField var otherStation: BikeStation? = null
    /** The figure the station markers show: number, bikes, docks or unavailable bikes (the filter's icon). */
    @JvmField var selectedIconRes = 2131231365
    @JvmField var messageRes = R.string.map_message
    @JvmField val posIcon = R.drawable.ic_pdv_vector
    @JvmField val agentIcon = R.drawable.ic_account_vector
    @JvmField val parquimetroIcon = R.drawable.ic_location_vector
    @JvmField val sensorIcon = R.drawable.ic_baseline_danger_warning_24
    @JvmField val bikeIcon = R.drawable.ic_bike_rate_vector
    @JvmField val stationsIcon = R.drawable.ic_location_vector
    /** Each resume posts here: the vehicles and tickets are asked again. */
    @JvmField val refresh = MutableLiveData<Any>()
    /** A vehicle or ticket chosen on the map: the pager moves to its card. */
    @JvmField val selection = MutableLiveData<Any>()
    /**
     * Registered while the fragment is being constructed, since registering after it is created
     * throws. Kind 2 of the shared handler takes the Bluetooth-enable result; the cast lets one
     * class serve both contracts.
     */
    @JvmField val enableBluetoothLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
        BluetoothResultHandler(2, this) as ActivityResultCallback<ActivityResult>)
    /**
     * Kind 1 of the same handler receives the map of requested permissions to granted or denied.
     */
    @JvmField val bluetoothPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(),
        BluetoothResultHandler(1, this) as ActivityResultCallback<Map<String, Boolean>>)
    /** Each position of the device is the app's current location too (the ticket screen measures from it). */
    private val locationListener = LocationListener {
        PlataformaMobcApplication.currentLocation = it
        // Kind 1 handles each live fix; onResume uses kind 0 for the cached one.
        LocationUpdateHandler(1, this).invoke(X4.f_2(listOf(it)))
    }
    /**
     * Kept so deleteVehicle can get a vehicle presenter from the same graph after onCreateView.
     */
    private lateinit var module: InteractorModule

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MapsBinding.inflate(inflater, container, false)
        // Each new view builds a fresh DI graph with ClientConfig kind 0.
        module = InteractorModule().apply { clientConfig = ClientConfig(context, 0) }.build()
        // The presenter reports back through listener, so its answers reach this fragment's
        // callbacks.
        presenter = module.provideMapPresenter().apply { view = requireContext(); listener = this@MapsFragment }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The map arrives asynchronously. Until then, switchLayer's clearing branch and
        // addVehicleMarker do nothing.
        setupMap()
        val binding = binding!!
        // Each tap flips its flag, marks the button selected, and draws or clears the layer. A
        // first tap on fabPos loads the POS markers; a second tap clears them.
        binding.fabPos.setOnClickListener { showPos = !showPos; switchLayer(MapLayer.POS, showPos, it) }
        binding.fabAgente.setOnClickListener { showAgents = !showAgents; switchLayer(MapLayer.AGENTE, showAgents, it) }
        binding.fabParquimetro.setOnClickListener { showParkingMeters = !showParkingMeters; switchLayer(MapLayer.PARQUIMETRO, showParkingMeters, it) }
        binding.fabSensor.setOnClickListener { showSensors = !showSensors; switchLayer(MapLayer.SENSOR, showSensors, it) }
        // A button's position in menuButtons becomes its listener's kind, so reordering the
        // buttons changes what each one does.
        binding.menuButtons.forEachIndexed { kind, button -> button.setOnClickListener(MapMenuClickListener(kind, this)) }
        // The adapter needs the activity, this fragment, the preferences and the button callback
        // before it is set on the pager.
        pagerAdapter.activity = requireActivity()
        pagerAdapter.mapsFragment = this
        pagerAdapter.appPreferenceHelper = getPreferences()
        pagerAdapter.buttonCallback = this
        binding.viewPager.adapter = pagerAdapter
        // Both observers are tied to the view's lifecycle, so they stop with the view and a new
        // view registers fresh ones.
        refresh.observe(viewLifecycleOwner, VehicleTicketObserver(0, this))
        selection.observe(viewLifecycleOwner, VehicleTicketObserver(1, this))
    }

    override fun onResume() {
        super.onResume()
        // The observer is active once the view is started, so this post reaches it at once.
        refresh.value = Unit
        if (requireContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // The cached fix is shown straight away, before the first live update arrives.
            lastLocation?.let { PlataformaMobcApplication.currentLocation = it; LocationUpdateHandler(0, this).invoke(it) }
            refreshLocation()
        } else {
            // The answer arrives in onRequestPermissionsResult with request code 1.
            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 1)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // A cancelled request gives an empty array; firstOrNull then returns null and no updates
        // start.
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) refreshLocation()
    }

    override fun onPause() {
        super.onPause()
        // Updates run only while the screen is resumed; onResume registers the listener again.
        locationManager().removeUpdates(locationListener)
    }

    fun getPreferences() = AppPreferenceHelper(requireContext())

    /** The user, as the map's requests name them. */
    private fun userFields() = getPreferences().getUser().let { mapOf("email" to it?.email.orEmpty(), "token" to it?.token.orEmpty()) }

    fun refreshVehicles() = presenter.listVehicles(VehicleListRequest(userFields()))

    fun refreshTickets() = presenter.updateVehicles(VehicleUpdateRequest(userFields()))

    fun setupMap() {
        // Asks only while no map is held. The callback stores the map for the marker methods.
        if (googleMap == null) binding?.map?.getMapAsync { googleMap = it }
    }

    fun setVehicleType(type: VehicleEnum) {
        vehicleType = type
    }

    /** Draws [layer]'s markers from the map plot (MarkerRefreshTask kinds 1-6). */
    fun loadLayer(layer: MapLayer) {
        // The six layers map one to one onto task kinds. A new MapLayer value stops compilation
        // here until it gets a kind, because this when is exhaustive.
        val kind = when (layer) {
            MapLayer.BIKE -> 1
            MapLayer.POS -> 2
            MapLayer.STATIONS -> 3
            MapLayer.SENSOR -> 4
            MapLayer.AGENTE -> 5
            MapLayer.PARQUIMETRO -> 6
        }
        // Calling run directly executes the task on the caller's thread.
        MarkerRefreshTask(kind, this).run()
    }

    private fun switchLayer(layer: MapLayer, shown: Boolean, fab: View) {
        updateFab(shown, fab)
        // Hiding draws an empty list for the layer, and MapMarkers then removes that layer's
        // earlier markers. Icon 0 is never drawn because no marker is added.
        if (shown) loadLayer(layer) else googleMap?.let { MapMarkers.showMarkers(requireContext(), it, layer, ArrayList<Any>(), 0) }
    }

    fun updateFab(active: Boolean, fab: View) {
        fab.isSelected = active
    }

    fun addVehicleMarker(vehicle: Vehicle, icon: Int) {
        // Without a map, no marker is made and markers is left unchanged.
        val map = googleMap ?: return
        // A vehicle missing from the list gets key -1. A later absent vehicle replaces that entry.
        markers[vehicles.indexOf(vehicle)] =
            map.addMarker(LatLng(vehicle.latitude ?: 0.0, vehicle.longitude ?: 0.0), BitmapIcons.fromResource(icon), vehicle.plate)
    }

    /** A vehicle's marker chooses its card. */
    override fun onMarkerClick(marker: a5.j_2): Boolean {
        // Entries are matched by identity. An unknown marker, or a key past the end of vehicles,
        // leaves selection unchanged.
        markers.entries.firstOrNull { it.value === marker }?.let { vehicles.getOrNull(it.key) }?.let { selection.value = it }
        // Returning false lets the map also run its default behaviour, which centres on the marker
        // and opens its info window.
        return false
    }

    fun setLegendVisible(visible: Boolean) {
        binding?.legendLayout?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun onVehiclesUpdated() {}

    /**
     * Requires an attached fragment, since requireContext throws otherwise. The !! throws if the
     * service is absent.
     */
    private fun locationManager() = requireContext().getSystemService(LocationManager::class.java)!!

    /** The device's last known position. */
    val lastLocation: Location?
        get() = try { locationManager().getLastKnownLocation(LocationManager.GPS_PROVIDER) } catch (e: SecurityException) { null }

    /** Asks the device for positions; with its GPS off, the failure's resolution asks the user to turn it on. */
    fun refreshLocation() {
        val manager = locationManager()
        // With GPS off, no updates are requested. The settings screen goes to kind 0 of the result
        // handler as a resolvable failure.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // Apps targeting Android 12 or later must give each PendingIntent a mutability flag.
            val settingsIntent = PendingIntent.getActivity(requireContext(), 0, Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE)
            return BluetoothResultHandler(0, this).A(ResolvableFailure(Status(settingsIntent)))
        }
        try {
            // Requests a fix every second with no minimum distance. Registering the same listener
            // again replaces the earlier request, so a resume and a permission grant do not double
            // the updates. A SecurityException is swallowed.
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, locationListener)
        } catch (e: SecurityException) {
        }
    }

    fun setTravelMode(mode: TravelModes) {
        travelMode = mode
    }

    /**
     * A visible legend is hidden; GONE or INVISIBLE shows it.
     */
    fun showFeatures() = setLegendVisible(binding!!.legendLayout.visibility != View.VISIBLE)

    override fun openActivity(target: Class<*>) = startActivity(Intent(requireContext(), target))

    /** A card's parking request (ws10): activate, renew or deactivate [vehicle]'s parking for an hour. */
    fun parkingRequest(vehicle: Vehicle, state: ActivationState) = parkingPresenter()
        .activateParking(ActivateParkingRequest(userFields() + mapOf("plate" to vehicle.plate.orEmpty(), "minutes" to "60", "action" to state.name)))

    /** A card's check of [vehicle]'s parking (ws20). */
    fun checkParking(vehicle: Vehicle) = parkingPresenter().checkParking(ParkingRequest(mapOf("plate" to vehicle.plate.orEmpty())))

    /** A returned bike leaves the user's vehicles (ws6). */
    fun deleteVehicle(vehicle: Vehicle) = module.provideVehicleInteractorPresenter().apply { context = requireContext(); view = this@MapsFragment }
        .deleteVehicle(DeleteVehicleRequest(userFields() + ("plate" to vehicle.plate.orEmpty())))

    /**
     * Builds a new presenter for every parking call, with this fragment as its view. The empty
     * interactor object relies on ParkingInteractor's default members.
     */
    private fun parkingPresenter() = MainPresenter(12, false)
        .apply { session = PaymentSession(0); interactor = object : ParkingInteractor {}; context = requireContext(); view = this@MapsFragment }

    /** A station card's button: the station list, or picking up or reserving a bike there with the ticket. */
    fun onStationAction(station: BikeStation, action: ActivationState) {
        // The list action only opens the station screen for a result; the station is not recorded.
        if (action == ActivationState.LIST_STATION_BIKE) {
            return startActivityForResult(Intent(requireContext(), BikeStationActivity::class.java), bikeStationRequestCode)
        }
        selectedStation = station
        // RETIRAR picks up an available bike. Every other action that reaches this line is sent as
        // RESERVED.
        startActivity(Intent(requireContext(), ChooseBikeActivity::class.java).putExtra("EXTRA_TICKET_TOKEN", ticket)
            .putExtra("RESERVAR_RETIRAR_STATION_BIKE", (if (action == ActivationState.RETIRAR_STATION_BIKE) ReserveAction.AVAILABLE else ReserveAction.RESERVED) as Parcelable))
    }

    override fun showProgress(show: Boolean) = showLoading(show)

    /** A parking answer: the cards are asked again, so they show the new state. */
    override fun showActivatedParking(response: ActivateParkingResponse) = refreshVehicles()

    /**
     * Hands the response back to the map presenter instead of drawing it here.
     */
    override fun showVehicles(response: VehicleResponse) = presenter.onVehiclesLoaded(response)

    fun showMessage(res: Int) = Toast.makeText(requireContext(), res, Toast.LENGTH_LONG).show()

    /** The server's message: dismissing it sends its callback (ws67). */
    fun showActionMessage(message: ActionMessage) = AlertDialog.Builder(requireContext()).setMessage(message.message()?.text)
        .setPositiveButton(android.R.string.ok, null).setOnDismissListener(MessageDismissListener(message, this)).show()

    /** The prompt before a vehicle's lock is opened over Bluetooth. */
    fun showBluetoothPrompt(title: String, body: String, vehicle: Vehicle?, activationState: ActivationState) {
        // Stores the vehicle on the fragment. The dialog's OK only closes it.
        this.vehicle = vehicle
        AlertDialog.Builder(requireContext()).setTitle(title).setMessage(body).setPositiveButton(android.R.string.ok, null).show()
    }

    override fun showLoading(show: Boolean) {
        // Does nothing before onCreateView.
        binding?.loadingLayout?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showError(error: ErrorMessage) {
        // Must run while the fragment is attached, since requireContext throws otherwise.
        Toast.makeText(requireContext(), error.message, Toast.LENGTH_LONG).show()
    }
}
