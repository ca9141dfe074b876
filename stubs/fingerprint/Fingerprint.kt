// Stand-ins for FingerprintJS Pro's client, its signal providers, device-id source, info reader, signal cache and the system services it reads (nothing is sent here).
package fingerprint

import android.content.Context
import android.content.SharedPreferences
import api.ApiClient

class SystemServices(context: Context) {
    @JvmField val cache: SharedPreferences = context.getSharedPreferences("fpjs", 0)
    @JvmField val storage: Any? = cache
    @JvmField val clientTag: Any? = context.packageName
    @JvmField val contentResolver = context.contentResolver
    @JvmField val packageManager = context.packageManager
    @JvmField val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as android.hardware.SensorManager
    @JvmField val userManager = context.getSystemService(Context.USER_SERVICE)
    @JvmField val deviceStore: Any? = null
    @JvmField val networkInfo: Any? = null
    @JvmField val measurementInfo: Any? = null
    @JvmField val versionName: String = "0"
    @JvmField val versionRange: String = "0"
    @JvmField val config: Any? = null
}

class SignalCache(@JvmField val reader: Any?, @JvmField val writer: Any?, @JvmField val enabled: Boolean)

class SignalProviders(vararg val providers: Any?)

class DeviceIdSource(@JvmField val context: Context)

class InfoReader(@JvmField val cache: Any?)

class FingerprintClient(
    @JvmField val apiClient: ApiClient,
    @JvmField val providers: SignalProviders,
    @JvmField val identifier: Any?,
    @JvmField val storage: Any?,
    @JvmField val flags: Int,
)
