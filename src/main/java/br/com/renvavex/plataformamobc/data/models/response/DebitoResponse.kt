package br.com.renvavex.plataformamobc.data.models.response

class DebitoResponse {
    var data: Data? = null

    /** The payment page of the debit (url) and the amount due. */
    class Data {
        var url: String? = null
        var amount: Double? = null
    }
}
