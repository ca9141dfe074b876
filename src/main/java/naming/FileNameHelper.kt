package naming

/** Builds a file name from a prefix and a time stamp. */
object FileNameHelper {
    @JvmStatic
    fun buildName(prefix: String, stamp: String) = prefix + stamp
}
