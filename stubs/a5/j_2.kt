// Stand-in for Google Maps' Marker under its obfuscated name: f = remove.
package a5

class j_2 {
    @JvmField var removed = false

    fun f() {
        removed = true
    }
}
