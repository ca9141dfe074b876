// Stand-ins for Crashlytics' Settings (renamed app.config.Config, also settings.Settings), its feature flags and the transform that builds it from JSON.
package app.config

import app.session.SessionSettings
import app.time.TimeProvider
import org.json.JSONObject

class Config(
    @JvmField val expiresAt: Long,
    @JvmField val session: SessionSettings,
    @JvmField val features: FeatureFlags,
    @JvmField val uploadRate: Double,
    @JvmField val backoffBase: Double,
    @JvmField val backoffStepSeconds: Int,
)

class FeatureFlags(@JvmField val collectReports: Boolean, @JvmField val collectAnrs: Boolean, @JvmField val collectBuildIds: Boolean)

interface ConfigBuilder {
    fun buildConfig(e: TimeProvider, configJson: JSONObject?): Config
}
