// Stand-in for an obfuscator's opaque-arithmetic helper (renamed util.MathUtils): combineMod = (a + b) * c mod m.
package util

object MathUtils {
    @JvmStatic fun combineMod(a: Int, b: Int, c: Int, m: Int) = (a + b) * c % m
}
