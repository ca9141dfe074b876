// Stand-in for Dagger's Factory (a Provider: get()) under an obfuscated name.
package j4

interface b_2<T> {
    fun get(): T
}
