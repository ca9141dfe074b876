// Stand-in for Play services' binder proxy base as read here: its remote binder and descriptor, obtainData and call (transact a code, return the reply).
package binder

import android.os.IBinder
import android.os.Parcel

open class BinderProxy(@JvmField val remote: IBinder, @JvmField val descriptor: String) : RemoteProxy(remote, descriptor) {
    fun call(data: Parcel, code: Int): Parcel = transact(data, code)
}
