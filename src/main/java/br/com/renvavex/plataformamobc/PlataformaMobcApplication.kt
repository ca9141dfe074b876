/*
 * Holds process-wide mutable statics for session data, imei and current location; each starts null
 * until assigned.
 */
package br.com.renvavex.plataformamobc

import android.app.Application
import android.location.Location

class PlataformaMobcApplication : Application() {
    companion object {
        @JvmField var sessionData: HashMap<String, Any>? = null
        @JvmField var imei: String? = null
        @JvmField var currentLocation: Location? = null
    }
}
