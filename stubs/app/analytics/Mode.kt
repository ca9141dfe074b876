// Stand-ins for Firebase's consent mode (renamed app.analytics.Mode) and its parser from one character.
package app.analytics

enum class Mode { UNINITIALIZED, POLICY, DENIED, GRANTED }

object ModeFactory {
    @JvmStatic fun fromChar(c: Char) = when (c) { '+' -> Mode.POLICY; '0' -> Mode.DENIED; '1' -> Mode.GRANTED; else -> Mode.UNINITIALIZED }
}
