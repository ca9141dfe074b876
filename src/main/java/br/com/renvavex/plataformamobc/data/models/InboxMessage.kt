package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName

/** An inbox message; when enabled, a click runs its action by type (WEB, URI, VIDEO, TEXT...). */
class InboxMessage(
    @SerializedName("enabled") private val field1: Boolean? = null,
    @SerializedName("type") private val field2: String? = null,
    @SerializedName("url") private val field3: String? = null,
    @SerializedName("title") private val endereco: String? = null,
    @SerializedName("message") private val telefone: String? = null
) {
    var read: Boolean? = null

    fun enabled() = field1
    fun type() = field2
    fun url() = field3
    fun title() = endereco
    fun message() = telefone
}
