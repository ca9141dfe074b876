// Stand-in for the app's string-encryption runtime (EncodedStrings, also read as StringObfuscationHelper): its encoded texts are not in this tree and nothing is decoded, so decode gives null.
package encoded

object EncodedStrings {
    @JvmField val table = IntArray(0)

    @JvmStatic fun decode(key: Long, table: IntArray): String? = null
}
