// Stand-ins for androidx core's ActivityRecreator under obfuscated names: i_2 its reflected fields and methods (handed on), h_2 its lifecycle check callbacks, e_2/f_2 the posts that set the token and unregister them.
package androidx.core.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import java.lang.reflect.Field
import java.lang.reflect.Method

object i_2 {
    @JvmStatic val b: Field get() = ActivityRecreator.mainThreadField
    @JvmStatic val c: Field get() = ActivityRecreator.tokenField
    @JvmStatic val d: Method? get() = ActivityRecreator.performStopActivity3ParamsMethod
    @JvmStatic val e: Method? get() = ActivityRecreator.performStopActivity2ParamsMethod
    @JvmStatic val f: Method? get() = ActivityRecreator.requestRelaunchActivityMethod
    @JvmField val g = Handler(Looper.getMainLooper())
}

class h_2(@JvmField val activity: Activity) : Application.ActivityLifecycleCallbacks {
    @JvmField var token: Any? = null
    /**
     * All callbacks do nothing in this stub. androidx's own ones note when the recreated activity
     * starts and is destroyed, and can queue its stop on pause.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}

class e_2(private val callbacks: h_2, private val token: Any) : Runnable {
    override fun run() {
        callbacks.token = token
    }
}

class f_2(private val application: Application, private val callbacks: h_2) : Runnable {
    override fun run() = application.unregisterActivityLifecycleCallbacks(callbacks)
}
