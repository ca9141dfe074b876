// Stand-in for a library holder of a cancellable future (renamed work.FutureHandle).
package work

class FutureHandle(@JvmField val future: Any?)
