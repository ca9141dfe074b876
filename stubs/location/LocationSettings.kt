// Stand-ins for Play services' LocationSettingsRequest and the callback that reports a settings result to its task source.
package location

import android.os.Parcel
import android.os.Parcelable
import tasks.TaskSource

class LocationSettingsRequest : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {}
}

class SettingsResultCallback(@JvmField val source: TaskSource)
