// Stand-in for the gms RemoteCall argument holder.
package common

import apiclient.ClientCallback
import binder.Handle
import remote.ListenerHolder

class ArgsHolder(
    @JvmField val callback: ClientCallback?,
    @JvmField val handle: Handle?,
    @JvmField val holder: ListenerHolder?,
    @JvmField val code: Int,
    @JvmField val flag: Boolean,
)
