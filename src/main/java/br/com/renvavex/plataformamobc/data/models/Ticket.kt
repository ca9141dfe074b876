package br.com.renvavex.plataformamobc.data.models

class Ticket {
    var used: Boolean? = null
    var id: Int? = null
    var plate: String? = null
    var minutes: Int? = null
    var end: Long? = null
}
