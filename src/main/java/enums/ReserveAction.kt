package enums

import android.os.Parcel
import android.os.Parcelable

/** What the ticket screen's station dialog is for: pick up or return, reserve, or cancel a reservation. */
enum class ReserveAction(val value: String) : Parcelable {
    AVAILABLE("AVAILABLE"), RESERVED("RESERVED"), RESERVED_CANCEL("RESERVED_CANCEL");

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReserveAction> {
            override fun createFromParcel(source: Parcel) = valueOf(source.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<ReserveAction>(size)
        }
    }
}
