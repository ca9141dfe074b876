package br.com.renvavex.plataformamobc.data.models.response

import br.com.renvavex.plataformamobc.data.models.PurchaseHistory
import br.com.renvavex.plataformamobc.data.models.UsageHistory

/** History answer (ws33: usage items; ws35: purchases), each record as the server sends it. */
class HistoryResponse {
    var data: Data? = null

    class Data {
        var items: ArrayList<UsageHistory>? = null
        var purchaseHistory: ArrayList<PurchaseHistory>? = null
    }
}
