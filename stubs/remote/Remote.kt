// Stand-ins for gms RemoteCall and ListenerHolder.
package remote

class ListenerHolder

interface RemoteCall {
    fun accept(client: Any?, source: Any?)
}
