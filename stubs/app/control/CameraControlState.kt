// Stand-in for a CameraX camera control's state under a renamed name: active, an update left pending, its control and completer.
package app.control

class CameraControlState(@JvmField val control: Any?) {
    @JvmField var active = false
    @JvmField var updatePending = false
    @JvmField var completer: Any? = null
}
