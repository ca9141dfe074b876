package br.com.renvavex.plataformamobc.data.models

/**
 * One option row of a CAF screen: an image and its text. On the choose-document screen a row also
 * carries the documents it stands for (value, comma-separated, e.g. "RG_FRONT,RG_BACK"), whether
 * they are captured automatically, and the description and term texts.
 */
class Options(
    private val imageUrl: String? = null,
    private val text: String? = null,
    val value: String? = null,
    val automatic: Boolean? = null,
    val description: String? = null,
    val term: String? = null,
) {
    fun imageUrl() = imageUrl
    fun text() = text
}
