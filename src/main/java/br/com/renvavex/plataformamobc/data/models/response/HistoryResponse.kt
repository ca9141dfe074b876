package br.com.renvavex.plataformamobc.data.models.response

/** History answer (ws33: usage items; ws35: purchases), each record as the server sends it. */
class HistoryResponse {
    var data: Data? = null

    class Data {
        var items: List<Map<String, Any?>>? = null
        var purchaseHistory: List<Map<String, Any?>>? = null
    }
}
