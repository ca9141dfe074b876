package br.com.renvavex.plataformamobc.data.models.response

/** Usage history of one day (ws7), each record as the server sends it. */
class StationHistoryResponse {
    var data: Data? = null

    class Data {
        var items: List<Map<String, Any?>>? = null
    }
}
