package br.com.renvavex.plataformamobc.data.models

/** The user's CAF identity check: the SDK token and the screens' layout. */
class SelfieCaf(private val token: String? = null, private val layout: LayoutCAF? = null) {
    /** Whether the user must pass the selfie check before renting. */
    var isRequired: Boolean? = null

    fun token() = token
    fun layout() = layout
}
