package B6

import android.content.DialogInterface
import stationapi.StationDetailsRequest
import br.com.renvavex.plataformamobc.ui.activities.ticket.SubTabTicketActivity

/** The ticket screen's station-number dialog: keeps the number and asks the station presenter for that station (ws41). */
class i_2(private val kind: Int, private val input: Array<String>, private val activity: SubTabTicketActivity) : m3.g_2.InputCallback {
    override fun onInput(dialog: DialogInterface, input: CharSequence) {
        this.input[0] = input.toString()
        activity.bikeStationPresenter.loadStationDetails(StationDetailsRequest(mapOf("stationId" to this.input[0])))
    }
}
