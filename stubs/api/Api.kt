// Stand-ins for Play services' Api, Api.Client (disconnect; merged with FingerprintJS's ApiClient, which keeps its transport, endpoint and key) and GoogleApiClient's implementation (its validated scopes).
package api

class Api

open class ApiClient() {
    @JvmField var transport: Any? = null
    @JvmField var endpoint: String? = null
    @JvmField var apiKey: String? = null

    constructor(transport: Any?, endpoint: String, apiKey: String, clientTag: Any?, extended: Boolean, tags: List<String>) : this() {
        this.transport = transport
        this.endpoint = endpoint
        this.apiKey = apiKey
    }

    open fun disconnect() {}
}

class GoogleApiClientImpl {
    @JvmField var validatedScopes: Set<Any?> = emptySet()
}
