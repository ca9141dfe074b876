// Stand-in for androidx core's ObjectsCompat.equals under a renamed name.
package compare

object Equality {
    @JvmStatic fun areEqual(a: Any?, b: Any?) = a == b
}
