package br.com.renvavex.plataformamobc.data.models

/**
 * The user's irregularity notice, shown by the irregularity popup: header image, texts, the payment options and
 * the irregularity with its vehicles; the home menu reads its count.
 */
class IrregularityPopup(var irregularity: Irregularity? = null) {
    var headerImage: String? = null
    var title: String? = null
    var description: String? = null
    var buttonText: String? = null
    var linkText: String? = null
    var footer: String? = null
    var payButtonText: String? = null
    var paymentOptions: ArrayList<PaymentOption>? = null

    class Irregularity(var count: Int? = null) {
        var description: String? = null
        var vehicles: ArrayList<Vehicle>? = null
    }

    /** A vehicle of the irregularity; payable false hides its pay button, which opens its payment page [url]. */
    class Vehicle(var plate: String? = null, var description: String? = null, var model: String? = null, var payable: Boolean? = null,
        var url: String? = null)
}
