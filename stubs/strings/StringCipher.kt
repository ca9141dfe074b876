// Stand-in for the CAF SDK's hidden-string decoder; it decodes nothing.
package strings

object StringCipher {
    @JvmField
    val table = IntArray(0)

    @JvmStatic
    fun decode(key: Long, table: IntArray): String = ""
}
