// Stand-in for Play services' renamed binder proxy base (zza): builds a request parcel and transacts it on the remote binder.
package binder

import android.os.IBinder
import android.os.Parcel

open class RemoteProxy(private val remote: IBinder, private val descriptor: String) {
    fun obtainData(): Parcel = Parcel.obtain().apply { writeInterfaceToken(descriptor) }

    fun transact(data: Parcel, code: Int): Parcel {
        val reply = Parcel.obtain()
        try {
            remote.transact(code, data, reply, 0)
            reply.readException()
        } finally {
            data.recycle()
        }
        return reply
    }
}
