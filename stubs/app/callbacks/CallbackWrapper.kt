// Stand-in for a merged library function class (renamed app.callbacks.CallbackWrapper): kind 1 maps any value to the object it wraps (the camera provider once CameraX is ready).
package app.callbacks

class CallbackWrapper(@JvmField val target: Any?, @JvmField val kind: Int) {
    fun apply(value: Any?): Any? = target
}
