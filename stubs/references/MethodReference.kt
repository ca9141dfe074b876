// Stand-in for Kotlin's FunctionReferenceImpl (a bound method reference, renamed references.MethodReference): invoking it calls the named method on the receiver.
package references

class MethodReference(
    val arity: Int, val receiver: Any?, val owner: Class<*>, val name: String, val signature: String, val flags: Int, val kind: Int
) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        owner.declaredMethods.first { it.name == name && it.parameterCount == arity }
            .apply { isAccessible = true }.invoke(receiver, p1, p2)
    }
}
