package app.parcel

import android.view.View

import app.map.fragment.MapsFragment

import app.state.ActivationState

class StationClickListener(
    val owner: StationItem,
    val action: Int
) : View.OnClickListener {
    /**
     * Action 0 and action 1 pick fixed states, and any other value, negatives included, reserves.
     * Each branch throws ClassCastException unless callback is a MapsFragment.
     */
    override fun onClick(view: View?) {
        when (action) {
            0 -> (owner.callback as MapsFragment).onStationAction(owner.data, ActivationState.LIST_STATION_BIKE)
            1 -> (owner.callback as MapsFragment).onStationAction(owner.data, ActivationState.RETIRAR_STATION_BIKE)
            else -> (owner.callback as MapsFragment).onStationAction(owner.data, ActivationState.RESERVAR_STATION_BIKE)
        }
    }
}
