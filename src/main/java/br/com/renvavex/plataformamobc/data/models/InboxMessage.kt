package br.com.renvavex.plataformamobc.data.models

/** An inbox message; when enabled, a click runs its action by type (WEB, URI, VIDEO, TEXT...). */
class InboxMessage(
    private val field1: Boolean? = null,
    private val field2: String? = null,
    private val field3: String? = null,
    private val endereco: String? = null,
    private val telefone: String? = null
) {
    var read: Boolean? = null

    fun enabled() = field1
    fun type() = field2
    fun url() = field3
    fun title() = endereco
    fun message() = telefone
}
