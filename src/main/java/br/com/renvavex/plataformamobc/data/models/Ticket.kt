package br.com.renvavex.plataformamobc.data.models

class Ticket {
    var used: Boolean? = null
}
