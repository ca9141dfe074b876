// Stand-in for a merged library request class (renamed net.RequestSpec): Crashlytics' HttpGetRequest (url, query params, headers; execute fetches it) and FingerprintJS's request settings.
package net

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

class RequestSpec(@JvmField val url: String, @JvmField val params: Map<String, String>) {
    @JvmField val headers: MutableMap<String, String> = HashMap()

    constructor(version: String, apiKey: String, versionRange: String, kind: Int, extended: Boolean) : this(version, emptyMap())

    /** Sends the GET request and gives the response body. */
    fun execute(): String {
        val query = params.entries.joinToString("&") { URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8") }
        val connection = URL(if (query.isEmpty()) url else "$url?$query").openConnection() as HttpURLConnection
        headers.forEach { (k, v) -> connection.setRequestProperty(k, v) }
        return connection.inputStream.bufferedReader().use { it.readText() }
    }
}
