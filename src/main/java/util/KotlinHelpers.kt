package util

import outline.Outlines

object KotlinHelpers {
    /** Puts the body's fields into [fields] and its checksum into [params] under [key] (Outlines.putChecksum). */
    @JvmStatic
    fun putChecksum(fields: HashMap<String, String>, body: Any?, params: HashMap<String, String>, key: String) =
        Outlines.putChecksum(fields, body, params, key)

    @JvmStatic
    fun concat(first: String, second: String) = first + second
}
