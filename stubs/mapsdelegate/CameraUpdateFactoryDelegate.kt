// Stand-in for Google Maps' renamed ICameraUpdateFactoryDelegate proxy (Maps is not served here).
package mapsdelegate

import android.os.IBinder
import binder.RemoteProxy

class CameraUpdateFactoryDelegate(remote: IBinder, descriptor: String) : RemoteProxy(remote, descriptor)
