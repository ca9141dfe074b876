// Stand-ins for Play services' location client (its service), the location service proxy, its parcel writer and the settings-callback binder.
package locationservice

import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import base.BaseClient
import binder.BinderProxy
import location.SettingsResultCallback

class LocationService(remote: IBinder, descriptor: String) : BinderProxy(remote, descriptor)

class LocationClient(@JvmField val binder: LocationService) : BaseClient {
    override fun service(): Any? = binder
}

class SettingsCallbackStub(@JvmField val callback: SettingsResultCallback) : Binder()

object ParcelWriter {
    @JvmStatic fun writeParcelable(parcel: Parcel, value: Parcelable?) {
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            value.writeToParcel(parcel, 0)
        }
    }

    @JvmStatic fun writeBinder(parcel: Parcel, binder: IBinder?) = parcel.writeStrongBinder(binder)
}
