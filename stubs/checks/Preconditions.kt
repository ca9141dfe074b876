// Stand-in for Play services' renamed Preconditions.
package checks

object Preconditions {
    @JvmStatic fun <T> checkNotNull(value: T?, message: Any): T = value ?: throw NullPointerException(message.toString())
}
