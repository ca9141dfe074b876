package br.com.renvavex.plataformamobc.data.models.response

/** Stations answer (ws41): the list, or one station's details. */
class StationResponse {
    var data: Data? = null

    class Data {
        var stations: List<Map<String, Any?>>? = null
        var station: Map<String, Any?>? = null
    }
}
