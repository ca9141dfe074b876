package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.PurchaseHistory

/** Purchases in a date range (ws34), each record as the server sends it. */
class StationPurchaseHistoryResponse {
    var data: Data? = null

    class Data {
        var purchaseHistory: ArrayList<PurchaseHistory>? = null
    }
}
