// Stand-in for a renamed library holder (kind, flag) that keeps one value.
package holders

class ValueHolder(val kind: Int, val flag: Boolean) {
    @JvmField var value: Any? = null
}
