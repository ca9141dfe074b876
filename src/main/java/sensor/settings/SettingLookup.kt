/*
 * Wraps one settings read as a no-argument function that queries the owner's content resolver; the
 * type number fixed at construction picks the settings table.
 */
package sensor.settings

import android.provider.Settings

/**
 * Reads one settings value: 0 = global, 1 = secure, anything else = system.
 */
class SettingLookup(val owner: SettingsResolver, val key: String, val settingType: Int) : Function0<String> {

    override fun invoke(): String {
        return when (settingType) {
            0 -> Settings.Global.getString(owner.contentResolver, key)
            1 -> Settings.Secure.getString(owner.contentResolver, key)
            else -> Settings.System.getString(owner.contentResolver, key)
        }
    }

}
