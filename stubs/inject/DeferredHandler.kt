// Stand-ins for Firebase's Deferred.DeferredHandler and Provider (renamed inject.DeferredHandler/ValueProvider).
package inject

interface ValueProvider {
    fun get(): Any?
}

interface DeferredHandler {
    fun handle(provider: ValueProvider)
}
