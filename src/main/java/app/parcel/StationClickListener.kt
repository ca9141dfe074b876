package app.parcel

import android.view.View

import br.com.renvavex.plataformamobc.data.models.BikeStation
import enums.ActivationState

class StationClickListener(
    val owner: BikeStationArgs,
    val action: Int
) : View.OnClickListener {
    /**
     * Action 0 and action 1 pick fixed states, and any other value, negatives included, reserves.
     * Each branch throws ClassCastException unless the item is a BikeStation.
     */
    override fun onClick(view: View?) {
        when (action) {
            0 -> owner.mapsFragment.onStationAction(owner.item as BikeStation, ActivationState.LIST_STATION_BIKE)
            1 -> owner.mapsFragment.onStationAction(owner.item as BikeStation, ActivationState.RETIRAR_STATION_BIKE)
            else -> owner.mapsFragment.onStationAction(owner.item as BikeStation, ActivationState.RESERVAR_STATION_BIKE)
        }
    }
}
