package br.com.renvavex.plataformamobc.data.models

class Vehicle {
    var type: String? = null
    var plate: String? = null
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
    }

    /** The code of the ticket the vehicle is parked with. */
    @JvmField var ticketCode: String? = null

    fun setTicketCode(code: String?) { ticketCode = code }
}
