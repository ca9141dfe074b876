// Stand-in for TFLite support's SupportPreconditions under a renamed name: checkNotNull and checkArgument.
package checks

object Checks {
    @JvmStatic fun <T> requireNotNull(value: T?, message: String): T = value ?: throw NullPointerException(message)

    @JvmStatic fun requireArgument(message: String, condition: Boolean) {
        if (!condition) throw IllegalArgumentException(message)
    }
}
