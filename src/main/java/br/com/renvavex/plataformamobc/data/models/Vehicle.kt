package br.com.renvavex.plataformamobc.data.models

class Vehicle {
    var type: String? = null
    var plate: String? = null
    var name: String? = null
    /** The user's own vehicle (its card parks it); a new one is not yet usable. */
    var isMine = false
    var isNew = false
    /** A rented bike's BLE lock: its device name and AES key. */
    var serialNumber: String? = null
    var unlockKey: String? = null
    var placeholder = false
    var hasTickets = false
    var usage: Usage? = null
    /** Where the vehicle is, for its map marker. */
    var latitude: Double? = null
    var longitude: Double? = null

    class Usage {
        var isActive = false
        var status: Int? = null
        /** The usage can be finished, renewed or (de)activated; isActivated while parked. */
        var hasActions = false
        var isActivated: Boolean? = null
        var description: String? = null
        var elapsedSeconds: Long? = null
    }

    /** The code of the ticket the vehicle is parked with. */
    @JvmField var ticketCode: String? = null

    fun setTicketCode(code: String?) { ticketCode = code }
}
