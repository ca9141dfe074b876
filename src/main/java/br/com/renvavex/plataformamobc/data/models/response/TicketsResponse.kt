package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.User

/** The user's tickets and the ticket screen's station-range settings and texts. */
class TicketsResponse {
    var data: Data? = null

    class Data {
        var tickets: ArrayList<Ticket>? = null
        var user: User? = null
        var validateDistance: Boolean? = null
        var maxDistance: Int? = null
        var inRangeImage: String? = null
        var outOfRangeImage: String? = null
        var inRangeMessage: String? = null
        var outOfRangeMessage: String? = null
    }
}
