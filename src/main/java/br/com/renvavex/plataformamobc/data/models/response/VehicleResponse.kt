package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.ActionMessage
import br.com.renvavex.plataformamobc.data.models.MapPlot
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.Vehicle

class VehicleResponse {
    var data: Data? = null

    class Data {
        var tickets: ArrayList<Ticket>? = null
        var vehicles: ArrayList<Vehicle>? = null
        /** The points of the map's layers. */
        var mapPlot: MapPlot? = null
        /** A message the map shows once. */
        var actionMessage: ActionMessage? = null
    }
}
