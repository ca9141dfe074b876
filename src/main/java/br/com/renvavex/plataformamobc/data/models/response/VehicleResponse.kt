package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.Vehicle

class VehicleResponse {
    var data: Data? = null

    class Data {
        var tickets: ArrayList<Ticket>? = null
        var vehicles: ArrayList<Vehicle>? = null
    }
}
