/*
 * Holds the server configuration nested as data, then configuration, then two base addresses.
 */
package br.com.renvavex.plataformamobc.data.models.response

/** The server's settings; read as getData()?.getConfiguration()?.getBaseUrl() (BrowserActivity). */
class InfoResponse(private val data: Data? = null) {
    fun getData() = data

    class Data(private val configuration: Configuration? = null) {
        fun getConfiguration() = configuration
    }

    class Configuration(private val baseUrl: String? = null, private val baseUrlDev: String? = null) {
        fun getBaseUrl() = baseUrl
        /**
         * The development address, kept beside baseUrl; each level may be null, so callers chain
         * safe calls.
         */
        fun getBaseUrlDev() = baseUrlDev
    }
}
