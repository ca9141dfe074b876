// Stand-in for the CAF SDK's hidden-string decoder (also strings.StringDecoder); it decodes nothing.
package strings

typealias StringDecoder = StringCipher

object StringCipher {
    @JvmField
    val table = IntArray(0)

    @JvmField
    val primaryTable = table

    @JvmField
    val secondaryTable = table

    @JvmStatic
    fun decode(key: Long, table: IntArray): String = ""
}
