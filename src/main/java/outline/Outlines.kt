package outline

import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.security.MessageDigest

/** Helpers the request methods share. */
object Outlines {
    private val gson = Gson()

    /** Puts the body's fields into [fields] and the SHA-256 hex of the body's JSON into [params] under [key]. */
    @JvmStatic
    fun putChecksum(fields: HashMap<String, String>, body: Any?, params: HashMap<String, String>, key: String) {
        val json = gson.toJson(body)
        (gson.toJsonTree(body) as? JsonObject)?.entrySet()?.forEach { (name, value) ->
            if (!value.isJsonNull) fields[name] = if (value.isJsonPrimitive) value.asString else value.toString()
        }
        val digest = MessageDigest.getInstance("SHA-256").digest(json.toByteArray(Charsets.UTF_8))
        params[key] = digest.joinToString("") { "%02x".format(it) }
    }

    @JvmStatic
    fun <T : Any> observeOnMain(source: Observable<T>, label: String): Observable<T> =
        source.observeOn(AndroidSchedulers.mainThread())
}
