package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.BikeStation

/** Stations answer (ws41): the list, or one station's details. */
class StationResponse {
    var data: Data? = null

    class Data {
        var stations: List<BikeStation> = emptyList()
        var station: BikeStation? = null
    }
}
