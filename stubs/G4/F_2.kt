// Stand-in for Play services' Preconditions (obfuscated G4.F_2): j = checkNotNull.
package G4

object F_2 {
    @JvmStatic
    fun <T> j(reference: T?): T = reference ?: throw NullPointerException("null reference")
}
