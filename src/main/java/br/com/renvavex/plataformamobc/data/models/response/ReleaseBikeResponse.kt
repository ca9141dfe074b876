package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.Vehicle

/** A rental or unlock answer: the user, the user's vehicles and the bikes still available. */
class ReleaseBikeResponse {
    var data: Data? = null

    class Data {
        var user: User? = null
        var vehicles: ArrayList<Vehicle>? = null
        var bikes: ArrayList<Vehicle>? = null
    }
}
