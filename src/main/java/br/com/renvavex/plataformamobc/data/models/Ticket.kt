package br.com.renvavex.plataformamobc.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/** A parking ticket (plate, minutes) or a bike pass (name, status card); travels between screens as its JSON. */
class Ticket : Parcelable {
    var used: Boolean? = null
    var id: Int? = null
    var plate: String? = null
    var minutes: Int? = null
    var end: Long? = null
    var name: String? = null
    var title: String? = null
    var description: String? = null
    var details: String? = null
    var highlighted: Boolean? = null
    /** ON, OFF or NOT_APPLICABLE. */
    var automaticRenovation: String? = null
    var hasAlert: Boolean? = null
    var alertMessage: String? = null
    var status: Status? = null
    private var code: String? = null
    var isActive: Boolean? = null
    var expirationDate: String? = null
    var ticketCode: Long? = null
    var type: String? = null
    var expired: Boolean? = null

    constructor()

    /** A placeholder card's ticket (BikeMapUtils.defaultTickets). */
    constructor(active: Boolean?, code: String?, expirationDate: String?, ticketCode: Long?, plate: String?, type: String?, expired: Boolean?) {
        isActive = active
        this.code = code
        this.expirationDate = expirationDate
        this.ticketCode = ticketCode
        this.plate = plate
        this.type = type
        this.expired = expired
    }

    fun getCode() = code

    /** The pass's state (AVAILABLE, TRIP, BLOCKED, RESERVED) and where its bike is. */
    class Status {
        var state: String? = null
        var bikeNumber: Int? = null
        var positionNumber: Int? = null
        var stationId: Int? = null
        var stationName: String? = null
        /** Start of the trip or reservation, epoch milliseconds. */
        var startTime: Long? = null
        /** Minutes allowed from startTime. */
        var countdown: Long? = null
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Ticket> {
            override fun createFromParcel(source: Parcel): Ticket = Gson().fromJson(source.readString(), Ticket::class.java)
            override fun newArray(size: Int) = arrayOfNulls<Ticket>(size)
        }
    }
}
