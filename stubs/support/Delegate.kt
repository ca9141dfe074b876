// Stand-in for a merged library class: the CAF SDK's service proxy, a Crashlytics analytics logger and a task continuation.
package support

import android.content.Context
import android.os.Bundle
import detectorapi.AnalyticsConfig
import com.combateafraude.documentdetector.input.ProxySettings
import java.util.concurrent.Callable

class Delegate {
    /** The service proxy; nothing builds one here. */
    @JvmField
    var target: Any? = null

    @JvmField
    var callable: Callable<*>? = null

    @JvmField
    var kind = 0

    constructor(service: Class<*>, config: AnalyticsConfig, timeout: Int, settings: ProxySettings?, context: Context, extra: Any?)

    constructor(callable: Callable<*>?, kind: Int) {
        this.callable = callable
        this.kind = kind
    }

    fun logEvent(bundle: Bundle?) {}
}
