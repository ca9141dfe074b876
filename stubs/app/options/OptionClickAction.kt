// Stand-in for an unidentified SDK's camera-start action (renamed app.options.OptionClickAction): its activity and the camera future it keeps.
package app.options

class OptionClickAction(@JvmField val activity: Any?) {
    @JvmField var pendingFuture: Any? = null
}
