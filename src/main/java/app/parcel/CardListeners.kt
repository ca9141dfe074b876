package app.parcel

import android.Manifest
import android.view.View
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.ui.activities.buypass.ConfirmBuyActivity
import br.com.renvavex.plataformamobc.ui.activities.history.HistoricoUtilizadosActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityActivity
import br.com.renvavex.plataformamobc.ui.activities.ticket.SubTabTicketActivity
import enums.ActivationState
import helpers.CardStateStore
import kotlin.jvm.internal.Ref

// The map cards' buttons (CardsPagerAdapter): each reaches its parking request, its screen or the map.

/** A car card: 0 parks the owned vehicle, 1/3/5 end its parking, 2 renews it, 4 activates it, 6 checks it. */
class OnCardClickListener(private val args: VehicleCardArgs, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val map = args.mapsFragment
        when (kind) {
            0, 4 -> map.parkingRequest(args.vehicle, ActivationState.ATIVAR)
            1, 3, 5 -> map.parkingRequest(args.vehicle, ActivationState.DESATIVAR)
            2 -> map.parkingRequest(args.vehicle, ActivationState.RENOVAR)
            else -> map.checkParking(args.vehicle)
        }
    }
}

/** The active car's front: 0 sends the state its button shows (activate, deactivate, renew); 1 opens the irregularity. */
class ActionClickListener(private val args: VehicleCardArgs, private val state: Ref.ObjectRef<ActivationState>, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        if (kind == 0) args.mapsFragment.parkingRequest(args.vehicle, state.element)
        else args.buttonCallback.openActivity(IrregularityActivity::class.java)
    }
}

/** A ticket card: 0 (subscription) opens the buy screen, 1 (inactive ticket) the tickets screen. */
class TicketActionListener(private val args: TicketCardArgs, private val ticket: Ticket, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        args.mapsFragment.ticket = ticket
        args.buttonCallback.openActivity(if (kind == 0) ConfirmBuyActivity::class.java else SubTabTicketActivity::class.java)
    }
}

/** The single-pass ("avulso") card opens the buy screen. */
class AvulsoClickListener(private val args: TicketCardArgs, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) = args.buttonCallback.openActivity(ConfirmBuyActivity::class.java)
}

/** A bike card: 0 unlocks it over Bluetooth, 1 opens the use history, 2 returns it, 3 opens the buy screen. */
class VehicleActionListener(private val args: TicketCardArgs, private val vehicle: Vehicle, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val map = args.mapsFragment
        when (kind) {
            0 -> {
                map.vehicle = vehicle
                map.bluetoothPermissionLauncher.launch(arrayOf(Manifest.permission.BLUETOOTH_CONNECT))
            }
            1 -> args.buttonCallback.openActivity(HistoricoUtilizadosActivity::class.java)
            2 -> map.deleteVehicle(vehicle)
            else -> args.buttonCallback.openActivity(ConfirmBuyActivity::class.java)
        }
    }
}

/** Flips a bike card: shows [show], hides [hide] and keeps which face shows under the bike's name. */
class BikeCardListener(
    private val args: TicketCardArgs,
    private val show: X0.a_2,
    private val hide: X0.a_2,
    private val name: String?,
    private val kind: Int = 1
) : View.OnClickListener {
    override fun onClick(view: View?) {
        show.root.visibility = View.VISIBLE
        hide.root.visibility = View.GONE
        val state = CardStateStore.flipStates.getOrPut(name) { CardStateStore.FlipState(false) }
        state.isFlipped = !state.isFlipped
    }
}

typealias BikeFrontListener = BikeCardListener

class NoOpClickListener : View.OnClickListener {
    override fun onClick(view: View?) {}
}
