// Stand-ins for the CAF DocumentDetector SDK's request interceptors (root and emulator checks): here they pass each request on.
package interceptors

import android.app.Activity
import com.combateafraude.documentdetector.input.DocumentDetector
import okhttp3.Interceptor
import okhttp3.Response

class DetectorInterceptor(@JvmField val activity: Activity, @JvmField val documentDetector: DocumentDetector) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}

class DefaultInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
