// Stand-in for Kotlin's Intrinsics under an obfuscated name: E = checkNotNullExpressionValue, returning its value.
package B9

object b_2 {
    @JvmStatic fun <T> E(value: T, expression: String): T = value ?: throw NullPointerException("$expression must not be null")
}
