/*
 * Runnable that redraws map markers for the map fragment, with kind selecting the work. Kind 0
 * rebuilds the icons of the selected and the other bike station markers from the stored station
 * response and the current icon filter. Kinds 1 to 6 each draw one layer of points from the stored
 * map plot through MapMarkers.showMarkers. Any other kind shows the fragment's messageRes message.
 * All fragment state is read when the task runs.
 */
package app.map.fragment

import android.util.Log
import br.com.renvavex.plataformamobc.R
import enums.MapLayer as MarkerKind
import app.map.icons.BitmapIcons
import app.util2.BikeMapUtils

/**
 * Refreshes markers on the map.
 */
class MarkerRefreshTask(
    private val kind: Int,
    private val fragment: MapsFragment,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> refreshStationMarkers()
            // Each layer reads one list from the stored map plot. A null anywhere in the chain, or
            // a missing GoogleMap, leaves that layer undrawn.
            1 -> drawMarkers(fragment.getPreferences().getMapPlot()?.plot()?.bikes()?.items(), MarkerKind.BIKE, fragment.bikeIcon)
            2 -> drawMarkers(fragment.getPreferences().getMapPlot()?.plot()?.salesPoints()?.items(), MarkerKind.POS, fragment.posIcon)
            3 -> drawMarkers(fragment.getPreferences().getMapPlot()?.plot()?.stations()?.items(), MarkerKind.STATIONS, fragment.stationsIcon)
            4 -> drawMarkers(fragment.getPreferences().getMapPlot()?.plot()?.sensors()?.items(), MarkerKind.SENSOR, fragment.sensorIcon)
            5 -> drawMarkers(fragment.getPreferences().getMapPlot()?.plot()?.agents()?.items(), MarkerKind.AGENTE, fragment.agentIcon)
            6 -> drawMarkers(fragment.getPreferences().getMapPlot()?.plot()?.parkingMeters()?.items(), MarkerKind.PARQUIMETRO, fragment.parquimetroIcon)
            else -> fragment.showMessage(fragment.messageRes)
        }
    }

    private fun refreshStationMarkers() {
        // The method returns early when the response has no data or no station list.
        val stations = fragment.getPreferences().getStationResponse().data?.stations ?: return
        val selectedStation = fragment.selectedStation
        val otherStation = fragment.otherStation
        // A station matches only when both its number and its id agree. With a null selection the
        // comparison is against null, so a station matches only if its own number and id are null
        // too.
        val selectedStationIndex = stations.indexOfFirst {
            it.number() == selectedStation?.number() && it.id() == selectedStation?.id()
        }
        val otherStationIndex = stations.indexOfFirst {
            it.number() == otherStation?.number() && it.id() == otherStation?.id()
        }

        // The selected index falls back to the other station's. For example, if the selected
        // station is not found (-1) and the other is at 3, the index is 3, and both lookups below
        // use marker 3.
        val index = if (selectedStationIndex == -1) otherStationIndex else selectedStationIndex
        try {
            @Suppress("UNCHECKED_CAST")
            val markers = fragment.markers
            val selectedMarker = markers[index] as a5.j_2
            val otherMarker = markers[otherStationIndex] as a5.j_2
            val iconRes = fragment.selectedIconRes
            // The icon filter chooses which station value becomes the marker label. For example,
            // ic_station_bikes labels markers with availableBikes(), and an unknown filter uses
            // number().
            val stringSelector = when (iconRes) {
                R.drawable.ic_station_number -> { station: br.com.renvavex.plataformamobc.data.models.BikeStation -> station.number() }
                R.drawable.ic_station_bikes -> { station: br.com.renvavex.plataformamobc.data.models.BikeStation -> station.availableBikes() }
                R.drawable.ic_station_docks -> { station: br.com.renvavex.plataformamobc.data.models.BikeStation -> station.freeSlots() }
                R.drawable.ic_station_unavailable -> { station: br.com.renvavex.plataformamobc.data.models.BikeStation -> station.bikesUnavailable() }
                else -> { station: br.com.renvavex.plataformamobc.data.models.BikeStation -> station.number() }
            }
            // With the default filter the other station is not drawn highlighted
            val otherHighlighted = iconRes == R.drawable.ic_station_number || iconRes == R.drawable.ic_station_bikes ||
                iconRes == R.drawable.ic_station_docks || iconRes == R.drawable.ic_station_unavailable
            // The selected station's icon is always built with highlighting off. With no selected
            // station, g receives null.
            val selectedMarkerIcon = selectedStation
                ?.let { BikeMapUtils.createStationMarker(fragment.requireActivity(), it, stringSelector(it).toString(), false) }
                ?.let { bitmap -> BitmapIcons.toDescriptor(bitmap) }
            selectedMarker.g(selectedMarkerIcon)
            // With iconRes R.drawable.ic_station_number a null other station throws here, after the selected marker
            // has already been updated.
            val otherStationForIcon = if (iconRes == R.drawable.ic_station_number) otherStation!! else otherStation
            otherMarker.g(
                otherStationForIcon
                    ?.let { BikeMapUtils.createStationMarker(fragment.requireActivity(), it, stringSelector(it).toString(), otherHighlighted) }
                    ?.let { bitmap -> BitmapIcons.toDescriptor(bitmap) }
            )
        } catch (e: Exception) {
            // Any exception from the lookups, casts or icon building is only logged. Markers
            // updated before the failure keep their new icons.
            Log.e("Error", "Algum erro", e)
        }
    }

    /**
     * Only the layer kind and icon resource differ between calls; the points go to
     * MapMarkers.showMarkers unchanged.
     */
    private fun drawMarkers(list: java.util.ArrayList<*>?, markerType: MarkerKind, iconRes: Int) {
        if (list == null) return
        val map = fragment.googleMap ?: return
        MapMarkers.showMarkers(
            context = fragment.requireContext(),
            map = map,
            markerType = markerType,
            points = list,
            icon = iconRes
        )
    }
}
