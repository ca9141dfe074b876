// Stand-in for concurrent-futures' ListFuture holder as read here: the completer attached to it.
package support

import futures.Completer

open class TaskSet {
    @JvmField var completer: Completer? = null
}
