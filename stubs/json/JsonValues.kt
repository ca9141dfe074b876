// Stand-in for the unidentified SDK's JSON helper: optInt gives a key's int, or null when it is missing or not a number.
package json

import org.json.JSONObject

object JsonValues {
    @JvmStatic fun optInt(json: JSONObject, key: String): Int? = runCatching { json.getInt(key) }.getOrNull()
}
