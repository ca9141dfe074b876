// Stand-in for a renamed library's option type, tagged with a byte order; BikeMapUtils.findConverter picks one of its 15 kinds.
package app.options

import java.nio.ByteOrder

open class OptionClickAction {
    @JvmField var byteOrder: ByteOrder? = null

    companion object {
        @JvmField val defaultCode = 0
    }
}
