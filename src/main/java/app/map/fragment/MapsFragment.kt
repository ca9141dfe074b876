package app.map.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.presenter2.MainPresenter
import bindings.MapsBinding
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Vehicle
import com.google.android.gms.maps.GoogleMap
import enums.MapLayer
import enums.VehicleEnum
import preferences.AppPreferenceHelper

/** The map screen, as far as MainPresenter drives it; no map is drawn here (googleMap stays null). */
class MapsFragment : Fragment(), MapsView {
    @JvmField var binding: MapsBinding? = null
    @JvmField var presenter: MainPresenter? = null
    @JvmField var googleMap: GoogleMap? = null
    @JvmField val markers = HashMap<Any, a5.j_2>()
    @JvmField var vehicles = ArrayList<Vehicle>()
    @JvmField var vehicleType = VehicleEnum.CAR
    @JvmField var showingMarkers = false
    @JvmField var showPos = false
    @JvmField var showAgents = false
    @JvmField var showParkingMeters = false
    @JvmField var showSensors = false
    @JvmField var showBikes = false
    @JvmField var showStations = false
    @JvmField val loadedLayers = LinkedHashSet<MapLayer>()
    private val vehicleAdapter = VehicleAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        MapsBinding(requireContext()).also { binding = it }.root

    fun getPresenter(): MainPresenter = presenter!!

    fun getPreferences() = AppPreferenceHelper(requireContext())

    fun getVehicleAdapter() = vehicleAdapter

    fun setupMap() {}

    fun setVehicleType(type: VehicleEnum) {
        vehicleType = type
    }

    fun loadLayer(layer: MapLayer) {
        loadedLayers.add(layer)
    }

    fun updateFab(active: Boolean, fab: View) {
        fab.isSelected = active
    }

    fun addVehicleMarker(vehicle: Vehicle, icon: Int) {
        markers[vehicle] = a5.j_2()
    }

    fun setLegendVisible(visible: Boolean) {
        binding?.legendLayout?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun onVehiclesUpdated() {}

    override fun showLoading(show: Boolean) {
        binding?.loadingLayout?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showError(error: ErrorMessage) {
        Toast.makeText(requireContext(), error.message, Toast.LENGTH_LONG).show()
    }
}
