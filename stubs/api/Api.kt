// Stand-ins for Play services' Api, Api.Client (disconnect) and GoogleApiClient's implementation (its validated scopes).
package api

class Api

interface ApiClient {
    fun disconnect()
}

class GoogleApiClientImpl {
    @JvmField var validatedScopes: Set<Any?> = emptySet()
}
