package br.com.renvavex.plataformamobc.data.models

/** A purchase in the history (ws35/ws34), as the server sends it. */
class PurchaseHistory {
    var date: String? = null
    var value: String? = null
    var plate: String? = null

    /** The vehicle the purchase was for; the history menu filters by it. */
    fun f() = plate
}
