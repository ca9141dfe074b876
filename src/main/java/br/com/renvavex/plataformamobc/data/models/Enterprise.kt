package br.com.renvavex.plataformamobc.data.models

/** A company the sign-up can link the account to (the enterprise spinner); its name is the label. */
class Enterprise(var id: Int? = null, var name: String? = null) {
    override fun toString() = name ?: ""
}
