package app.ui.helpers

import android.content.Context
import java.util.UUID

/** This installation's id: a random UUID made on first use and kept in preferences. */
object DeviceIdentifier {
    private const val KEY = "PREF_UNIQUE_ID"

    @Synchronized
    fun uniqueId(context: Context): String {
        val prefs = context.getSharedPreferences("device_identifier", Context.MODE_PRIVATE)
        return prefs.getString(KEY, null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString(KEY, it).apply() }
    }
}
