// Stand-ins for Crashlytics' SettingsController (renamed settings.SettingsLoader: its parts as read here), Settings (app.config.Config) and SettingsJsonTransform.
package settings

import android.util.Log
import app.time.TimeProvider
import org.json.JSONObject

typealias Settings = app.config.Config

interface SettingsJsonTransform {
    fun buildFromJson(time: TimeProvider, json: JSONObject): Settings
}

class SettingsLoader(
    @JvmField val client: Any?,
    @JvmField val query: Any?,
    @JvmField val parser: Any?,
    @JvmField val cacheStore: Any?,
    @JvmField val context: Any?,
    @JvmField val currentSettings: Any?,
    @JvmField val pendingResult: Any?,
) {
    companion object {
        /**
         * Logs always; the Crashlytics logger first checks Log.isLoggable for its tag.
         */
        @JvmStatic fun logJson(json: JSONObject, message: String) {
            Log.d("FirebaseCrashlytics", message + json)
        }
    }
}
