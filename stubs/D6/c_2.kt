// Stand-in for the cache's serializer (y = parse bytes, or give the default) under an obfuscated name.
package D6

interface c_2 {
    fun y(bytes: ByteArray, defaultValue: Any?): app.presenter.t1_2
}
