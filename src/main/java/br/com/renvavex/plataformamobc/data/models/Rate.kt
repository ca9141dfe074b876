package br.com.renvavex.plataformamobc.data.models

/** A rating the user owes or gave: its subject, the score (1-5) and its status ("aberta", "avaliada", "confirmada"). */
class Rate {
    var id: Int? = null
    var subject: String? = null
    var score: Int? = null
    var status: String? = null
}
