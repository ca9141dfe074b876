// Stand-ins for gms measurement internals a merged class reads (renamed into app.analytics): consent types and sources, the session manager with its stored state, the measurement host, its log, event dispatcher and recorder, and the network-response callbacks.
package app.analytics

import android.os.Bundle
import android.util.Log
import measurementlog.LogChannel
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

enum class ConsentType { AD_STORAGE, ANALYTICS_STORAGE }

enum class ConsentSource(val code: Char) { UNSET('0'), TCF('1'), API('2'), MANIFEST('3'), INITIALIZATION('4') }

class MeasurementComponent

object Flags {
    @JvmField val SESSION_FLAG = Any()
}

object LogLevelMapping {
    @JvmField val cases = intArrayOf(1, 2, 3, 4, 0)
}

class MeasurementLog {
    @JvmField val errorMonitor = LogChannel(Log.ERROR)
    @JvmField val error = LogChannel(Log.ERROR)
    @JvmField val errorLocal = LogChannel(Log.ERROR)
    @JvmField val warningMonitor = LogChannel(Log.WARN)
    @JvmField val warning = LogChannel(Log.WARN)
    @JvmField val warningLocal = LogChannel(Log.WARN)
    @JvmField val info = LogChannel(Log.INFO)
    @JvmField val verbose = LogChannel(Log.VERBOSE)
    @JvmField val debug = LogChannel(Log.DEBUG)

    fun isLoggable(level: Int) = Log.isLoggable("FA", level)
}

class MeasurementConfig {
    /**
     * Always false in this stub, whatever the app and flag, where gms reads the flag's configured
     * value.
     */
    fun isFlagEnabled(appId: String?, flag: Any) = false
}

class RemoteService {
    fun refresh() {}
}

class MeasurementHost(@JvmField val appId: String?) {
    @JvmField val config = MeasurementConfig()
    @JvmField val log = MeasurementLog()
    private val remoteService = RemoteService()

    fun getRemoteService() = remoteService

    fun isEnabled() = true

    companion object {
        @JvmStatic fun ensureInitialized(log: MeasurementLog?) {
            if (log == null) throw IllegalStateException("Component not created")
        }
    }
}

class StoredState(private val timeoutMillis: Long) {
    @JvmField val newSessionFlag = AtomicBoolean(false)
    @JvmField val lastActive = AtomicLong(0)
    @JvmField val sessionId = AtomicLong(0)
    @JvmField val firstReferrer = AtomicReference<String?>(null)

    fun isSessionExpired(now: Long) = now - lastActive.get() > timeoutMillis
}

interface EventRecorder {
    fun setUserProperty(timestamp: Long, value: Long, origin: String, name: String)
    fun logEvent(timestamp: Long, params: Bundle, origin: String, name: String)
}

class SessionManager(@JvmField val host: Any?, private val events: EventRecorder) {
    private val state = StoredState(30 * 60 * 1000L)
    private val log = MeasurementLog()

    /**
     * Both checks do nothing here, unlike gms, which throws when called off its worker thread or
     * before initialization.
     */
    fun checkOnWorker() {}
    fun checkInitialized() {}
    fun getStoredState() = state
    fun getLog() = log
    fun getEvents() = events
}

class MeasurementScheduler {
    /**
     * Runs the task at once on the calling thread, where gms queues it for its worker thread.
     */
    fun post(task: Runnable) = task.run()
}

class EventDispatcher(@JvmField val host: MeasurementHost?) {
    private val scheduler = MeasurementScheduler()
    fun getScheduler() = scheduler
}

interface EventLogger {
    fun logEvent(appId: String?, name: String?, params: Bundle?)
}

class LogEventTask(@JvmField val logger: EventLogger, @JvmField val appId: String?, @JvmField val name: String?, @JvmField val params: Bundle?) : Runnable {
    override fun run() {}
}

interface MeasurementEventRecorder {
    fun recordEvent(origin: String, name: String, params: Bundle?, monitor: Boolean, service: Boolean, timestamp: Long)
}

interface MeasurementService {
    fun getLogger(): MeasurementLog
}

interface NetworkResponseListener {
    fun onNetworkResponse(key: String, status: Int, error: Throwable?, body: ByteArray?, headers: MutableMap<*, *>?)
}

interface NetworkResponseHandler {
    fun handleNetworkResponse(key: String, status: Int, error: Throwable?, body: ByteArray?, headers: MutableMap<*, *>?)
}
