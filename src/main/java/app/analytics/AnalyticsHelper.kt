/*
 * One class, with an integer kind fixed at construction, acts as a flag source, config builder,
 * provider and network response callback at once. The kind decides which branch get() and read()
 * take. buildConfig always returns the companion's default config, built from the given time
 * provider.
 */
package app.analytics

import android.util.Log
import app.config.Config
import app.config.ConfigBuilder
import app.config.FeatureFlags
import app.net.ApiCall
import app.net.ApiResponse
import app.net.ResponseCallback
import app.provider.ProvidedObject
import app.session.SessionSettings
import app.time.TimeProvider
import com.google.android.gms.internal.measurement.W3_2
import com.google.android.gms.internal.measurement.Y3_2
import com.google.android.gms.internal.measurement.m3_2
import com.google.android.gms.internal.measurement.n4_2
import com.google.android.gms.internal.measurement.o3_2
import com.google.android.gms.internal.measurement.o4_2
import com.google.android.gms.internal.measurement.q4_2
import javax.inject.Provider
import org.json.JSONObject

class AnalyticsHelper(
    val kind: Int
) : FlagSource, ConfigBuilder, Provider<Any>, ResponseCallback {

    /**
     * Only the time provider is used, so a null or a filled configJson gives the same config.
     */
    override fun buildConfig(
        e: TimeProvider,
        configJson: JSONObject?
    ): Config = createConfig(e)

    /**
     * Kind 5 gives the string constant. Every other kind, including the 0 to 2 that read()
     * handles, gets a new ProvidedObject(0) on each call.
     */
    override fun get(): Any = when (kind) {
        5 -> "com.google.android.datatransport.events"
        else -> ProvidedObject(0)
    }


    override fun onResponse(call: ApiCall, resp: ApiResponse) {
        // Only a response whose raw result is not successful is logged, with its status code.
        // Successful responses do nothing here.
        if (!resp.raw.isSuccessful()) {
            Log.w("Analytics", "Failed to add event: ${resp.raw.code}")
        }
    }

    override fun onFailure(call: ApiCall, t: Throwable) {
    }

    override fun read(): Any {
        return when (kind) {
            0 -> {
                W3_2.b.get() as Y3_2
                Y3_2.a.a() as Boolean
            }
            1 -> {
                o4_2.b.get() as n4_2
                q4_2.e.a() as Boolean
            }
            2 -> {
                o4_2.b.get() as n4_2
                q4_2.d.a() as Boolean
            }
            else -> {
                // The Long is narrowed with toInt(), which keeps only its low 32 bits. So this
                // branch returns an Int while kinds 0, 1 and 2 return a Boolean, and callers of
                // read() must check the type they get.
                m3_2.b.get() as o3_2
                (o3_2.J.a() as Long).toInt()
            }
        }
    }

    companion object {
        // Default config, valid for one hour
        @JvmStatic
        fun createConfig(timeProvider: TimeProvider): Config {
            val session = SessionSettings(8)
            val features = FeatureFlags(true, false, false)
            // 3600000 ms = 60 × 60 × 1000, one hour from the time provider's current time.
            val expiresAt = timeProvider.getCurrentTimeMillis() + 3600000
            return Config(expiresAt, session, features, 10.0, 1.2, 60)
        }
    }
}
