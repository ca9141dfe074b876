package br.com.renvavex.plataformamobc.data.models

class User {
    var wallet: Wallet? = null
    var userType: Int? = null
    var selfieCAF: SelfieCaf? = null
    var document: String? = null

    fun selfieCaf() = selfieCAF
    fun document() = document
}
