package br.com.renvavex.plataformamobc.data.models

class User {
    var wallet: Wallet? = null
    var userType: Int? = null
    var selfieCAF: SelfieCaf? = null
    var document: String? = null
    var name: String? = null
    var email: String? = null
    var token: String? = null

    fun selfieCaf() = selfieCAF
    fun document() = document
}
