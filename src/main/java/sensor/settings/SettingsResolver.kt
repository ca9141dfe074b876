package sensor.settings

import android.content.ContentResolver

import reports.FutureUtils

class SettingsResolver(val contentResolver: ContentResolver, @Suppress("unused") v: Int) {

    // Each lookup falls back to an empty string when the setting cannot be read.
    fun getGlobal(key: String): String {
        // The cast to String relies on the "" fallback also being a String. Type code 0 selects
        // Settings.Global.
        return FutureUtils.getOrDefault(SettingLookup(this, key, 0), "") as String
    }

    fun getSecure(key: String): String {
        return FutureUtils.getOrDefault(SettingLookup(this, key, 1), "") as String
    }

    fun getSystem(key: String): String {
        // Passes 2, but any code other than 0 or 1 would also select System.
        return FutureUtils.getOrDefault(SettingLookup(this, key, 2), "") as String
    }

}
