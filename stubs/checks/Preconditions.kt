// Stand-ins for Play services' renamed Preconditions and gms measurement's Preconditions (Require.notNull).
package checks

object Preconditions {
    @JvmStatic fun <T> checkNotNull(value: T?, message: Any): T = value ?: throw NullPointerException(message.toString())
}

object Require {
    @JvmStatic fun <T> notNull(value: T?): T = value ?: throw NullPointerException()
}
