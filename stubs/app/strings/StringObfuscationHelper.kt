// Stand-in for the app's hidden-string decoder (app.strings.StringObfuscationHelper); it decodes nothing.
package app.strings

object StringObfuscationHelper {
    @JvmField val table = IntArray(0)

    @JvmStatic fun decode(key: Long, table: IntArray): String = ""

    @JvmStatic fun decodeDefault(key: Long): String = ""
}
