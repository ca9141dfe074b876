// Stand-ins for Play services' GoogleApiClient internals: client states, connection callbacks, the shared connection state and the client holder.
package connection

import android.content.Context
import android.os.Bundle
import api.Api
import api.ApiClient
import api.GoogleApiClientImpl
import common.ConnectionResult
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

interface ClientState {
    fun begin()
    fun connect()
    fun disconnect(): Boolean
    fun onConnected(bundle: Bundle?)
    fun onConnectionSuspended(cause: Int)
    fun onConnectionResult(result: ConnectionResult, api: Api, required: Boolean)
}

interface ConnectionListener {
    fun onClientConnected(bundle: Bundle?)
    fun onClientConnectionFailed(result: ConnectionResult)
    fun onClientSuspended(cause: Int, lost: Boolean)
}

interface RemoteCall {
    fun accept(googleApi: Any?, onLocationCallback: Any?)
}

class ConnectionState(@JvmField val callbacks: ClientState) {
    @JvmField val lock: Lock = ReentrantLock()
    @JvmField var connectionHint: Bundle? = null
    @JvmField var remoteResult: ConnectionResult? = null
    @JvmField var localResult: ConnectionResult? = null
    @JvmField var suspending = false

    companion object {
        @JvmStatic fun checkComplete(state: ConnectionState) {
            if (state.remoteResult?.isSuccess() == true && state.localResult?.isSuccess() == true) {
                state.callbacks.onConnected(state.connectionHint)
            }
        }

        @JvmStatic fun handleSuspension(state: ConnectionState, cause: Int, lost: Boolean) {
            state.callbacks.onConnectionSuspended(cause)
        }
    }
}

class ResultHandler(@JvmField val context: Context?) {
    @JvmField val lock: Lock = ReentrantLock()
    @JvmField val condition: Condition = lock.newCondition()
    @JvmField val clients = HashMap<Any?, ApiClient>()
    @JvmField val apiClient = GoogleApiClientImpl()
    @JvmField var clientSettings: Any? = null
    @JvmField var apiFlags: Any? = null
    @JvmField var availability: Any? = null
    @JvmField var clientBuilder: Any? = null
    lateinit var state: ClientState
}

/**
 * Every method here is empty, so a client in this state never starts connecting or reports
 * results, unlike Play services' connecting state.
 */
class ConnectingState(
    @JvmField val handler: ResultHandler, settings: Any?, apiFlags: Any?, availability: Any?,
    builder: Any?, lock: Lock, context: Context?
) : ClientState {
    override fun begin() {}
    override fun connect() {}
    override fun disconnect() = true
    override fun onConnected(bundle: Bundle?) {}
    override fun onConnectionSuspended(cause: Int) {}
    override fun onConnectionResult(result: ConnectionResult, api: Api, required: Boolean) {}
}
