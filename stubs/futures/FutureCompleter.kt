// Stand-in for androidx concurrent-futures' Completer under another renamed name.
package futures

typealias FutureCompleter = Completer
