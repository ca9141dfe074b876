// Stand-in for Play services' renamed IObjectWrapper.Stub: the wrapper is the binder itself here.
package dynamic

import android.os.IBinder

object ObjectWrapperStub {
    @JvmStatic fun asInterface(binder: IBinder?): IBinder? = binder
}
