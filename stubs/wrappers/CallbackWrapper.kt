// Stand-in for Google Maps' renamed CameraUpdate: keeps the wrapped remote object.
package wrappers

import android.os.IBinder

class CallbackWrapper(@JvmField val wrapped: IBinder?)
