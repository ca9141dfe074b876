package br.com.renvavex.plataformamobc.data.models

/** A text the server supplies for a screen, found by key. */
class ScreenLanguages {
    var key: String? = null
    var title: String? = null
    var subtitle: String? = null
    var text: String? = null
    var description: String? = null
    var url: String? = null

    fun key() = key
}
