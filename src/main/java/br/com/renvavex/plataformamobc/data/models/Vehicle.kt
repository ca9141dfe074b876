package br.com.renvavex.plataformamobc.data.models

class Vehicle {
    var type: String? = null
    var plate: String? = null
    var placeholder = false
    var hasTickets = false
    var usage: Usage? = null

    class Usage {
        var isActive = false
        var status: Int? = null
    }
}
