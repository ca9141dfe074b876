// Stand-in for Play services' OnFailureListener under its obfuscated name: A = onFailure.
package i5

interface e_2 {
    fun A(e: Exception)
}
