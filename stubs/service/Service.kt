// Stand-ins for a gms client and its service's binder proxy under renamed names.
package service

import android.os.IBinder
import binder.BinderProxy
import remote.RemoteClient

open class ServiceClient(@JvmField val service: ServiceProxy?) : RemoteClient {
    override fun getService(): Any? = service
}

open class ServiceProxy(remote: IBinder, descriptor: String) : BinderProxy(remote, descriptor)
