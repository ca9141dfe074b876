// Stand-in for kotlinx-coroutines' CancellableContinuation under a renamed name: a Continuation.
package continuations

typealias ResumableContinuation<T> = kotlin.coroutines.Continuation<T>
