// Stand-ins for Play services' BaseGmsClient (its service), Preconditions.checkArgument and a remote listener with its binder proxy.
package base

import android.os.IBinder
import binder.BinderProxy

interface BaseClient {
    fun service(): Any?
}

object Preconditions {
    @JvmStatic fun checkArgument(message: String, condition: Boolean) {
        if (!condition) throw IllegalArgumentException(message)
    }
}

interface RemoteListener

class RemoteListenerProxy(remote: IBinder, descriptor: String) : BinderProxy(remote, descriptor), RemoteListener
