// Stand-in for Crashlytics' SettingsRequest (renamed settingsdata.SettingsQuery): the values the settings query sends.
package settingsdata

class SettingsQuery(@JvmField val googleAppId: String, @JvmField val instanceIdentifier: String)
