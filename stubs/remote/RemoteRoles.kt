// Stand-ins for gms remote-call roles: parcelled call data, a client that gives its service, and a call that transacts or delivers a location.
package remote

import android.os.Parcelable

interface ParcelableData : Parcelable

interface RemoteClient {
    fun getService(): Any?
}

interface Unwrapper {
    fun sendTransaction(client: Any?, source: Any?)
    fun deliverLocation(location: Any?)
}
