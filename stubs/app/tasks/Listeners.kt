// Stand-ins for renamed library types in app.tasks: a listener holder (notifyListener), Camera2CameraImpl's reopen callback (its controller is in CameraControllers.kt), session callbacks, a deferred action, an enum-ordinal helper, a state monitor and emoji2's FontInfo members (b, d).
package app.tasks

class ListenerHolder(@JvmField val listener: Listener) {
    interface Listener {
        fun notifyListener()
    }
}

class ReopenCallback(@JvmField val controller: CameraController) {
    fun shouldForceOpen() = false
}

interface SessionCallback {
    fun onClosed(session: SessionCallback)
    fun onFinished(session: SessionCallback)
}

interface DeferredAction {
    fun perform()
}

object Enums {
    @JvmStatic fun ordinalOf(value: Any?): Int = (value as? Enum<*>)?.ordinal ?: (value as? Int ?: 0)
}

class StateMonitor(@JvmField val owner: Owner) {
    interface Owner {
        val state: Int
        fun updateState(active: Boolean)
    }
}

/** emoji2's FontInfo members under their obfuscated names: b = result code, d = uri. */
fun androidx.core.provider.FontsContractCompat.FontInfo.b() = resultCode

fun androidx.core.provider.FontsContractCompat.FontInfo.d(): android.net.Uri = uri
