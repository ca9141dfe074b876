package callbacks

import io.reactivex.functions.Consumer

/** An Rx Consumer that hands each value to [action]. */
class ConsumerWrapper(val kind: Int, private val action: (Any?) -> Unit) : Consumer<Any?> {
    override fun accept(value: Any?) = action(value)
}
