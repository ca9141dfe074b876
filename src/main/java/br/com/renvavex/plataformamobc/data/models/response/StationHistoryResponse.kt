package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.UsageHistory

/** Usage history of one day (ws7), each record as the server sends it. */
class StationHistoryResponse {
    var data: Data? = null

    class Data {
        var items: ArrayList<UsageHistory>? = null
        var stationName: String? = null
    }
}
