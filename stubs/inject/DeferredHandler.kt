// Stand-ins for Firebase's Deferred.DeferredHandler and Provider (renamed inject.DeferredHandler/ValueProvider; inject.InstanceProvider too).
package inject

interface ValueProvider {
    fun get(): Any?
}

typealias InstanceProvider = ValueProvider

interface DeferredHandler {
    fun handle(provider: ValueProvider)
}
