// Stand-in for CameraX's Quirks set: get returns the first quirk of the class asked for.
package device

class QuirkSet(private val quirks: List<Any>) {
    fun get(type: Class<*>): Any? = quirks.firstOrNull { type.isInstance(it) }
}
