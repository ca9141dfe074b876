// Stand-ins for androidx concurrent-futures' CallbackToFutureAdapter: its Completer and Resolver (attachCompleter).
package futures

class Completer

interface FutureResolver {
    fun attachCompleter(completer: Completer): Any
}
