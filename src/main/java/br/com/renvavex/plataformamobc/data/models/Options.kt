package br.com.renvavex.plataformamobc.data.models

/** One option row of a CAF screen: an image and its text. */
class Options(private val imageUrl: String? = null, private val text: String? = null) {
    fun imageUrl() = imageUrl
    fun text() = text
}
