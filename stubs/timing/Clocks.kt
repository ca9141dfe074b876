// Stand-ins for datatransport's Clock (renamed timing.TimeSource) and its wall clock (timing.Clocks.WALL).
package timing

interface TimeSource {
    fun getTime(): Long
}

object Clocks {
    @JvmField val WALL: TimeSource = object : TimeSource {
        override fun getTime() = System.currentTimeMillis()
    }
}
