// Stand-in for javax.inject.Provider under an obfuscated name.
package b8

interface a_2<T> {
    fun get(): T
}
