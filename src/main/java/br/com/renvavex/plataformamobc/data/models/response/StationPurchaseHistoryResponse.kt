package br.com.renvavex.plataformamobc.data.models.response

/** Purchases in a date range (ws34), each record as the server sends it. */
class StationPurchaseHistoryResponse {
    var data: Data? = null

    class Data {
        var purchaseHistory: List<Map<String, Any?>>? = null
    }
}
