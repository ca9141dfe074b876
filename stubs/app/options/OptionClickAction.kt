// Stand-in for a renamed library's option type (app.options.OptionClickAction), in two roles: an option tagged with a byte order (BikeMapUtils.findConverter picks one of its 15 kinds), and an unidentified SDK's camera-start action (its activity and the camera future it keeps).
package app.options

import java.nio.ByteOrder

open class OptionClickAction(@JvmField val activity: Any? = null) {
    @JvmField var byteOrder: ByteOrder? = null
    @JvmField var pendingFuture: Any? = null

    companion object {
        @JvmField val defaultCode = 0
    }
}
