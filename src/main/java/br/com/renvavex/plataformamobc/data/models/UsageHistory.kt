package br.com.renvavex.plataformamobc.data.models

import java.io.Serializable

/** A trip in the usage history (ws33/ws7), as the server sends it. */
class UsageHistory : Serializable {
    var date: String? = null
    var origin: String? = null
    var destination: String? = null
}
