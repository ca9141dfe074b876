// Stand-ins for CameraX and Crashlytics types a merged class reads (renamed into app.analytics): Camera2ImplConfig.Builder and the settings JSON transforms (defaults for every version).
package app.analytics

import app.time.TimeProvider
import org.json.JSONObject
import settings.Settings
import settings.SettingsJsonTransform

typealias CaptureOptionsBuilder = configbuilders.OptionsBuilder

class DefaultSettingsJsonTransform(@JvmField val kind: Int) : SettingsJsonTransform {
    override fun buildFromJson(time: TimeProvider, json: JSONObject): Settings = AnalyticsHelper.createConfig(time)
}

class SettingsV3JsonTransform(@JvmField val kind: Int) : SettingsJsonTransform {
    override fun buildFromJson(time: TimeProvider, json: JSONObject): Settings = AnalyticsHelper.createConfig(time)
}
