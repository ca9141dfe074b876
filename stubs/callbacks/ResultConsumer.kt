// Stand-in for androidx core's Consumer under a renamed name (consume = accept).
package callbacks

interface ResultConsumer {
    fun consume(value: Any?)
}
