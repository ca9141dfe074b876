package br.com.renvavex.plataformamobc.data.models

/** A message shown on the map; its callback goes back to the server when it is dismissed. */
class ActionMessage(private val message: Content?) {
    fun message() = message

    class Content(@JvmField val text: String?, private val callBack: String?) {
        fun callBack() = callBack
    }
}
