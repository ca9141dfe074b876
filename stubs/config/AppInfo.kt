// Stand-in for the CAF DocumentDetector SDK's build info (renamed config.AppInfo).
package config

object AppInfo {
    @JvmField val version = "0"
}
