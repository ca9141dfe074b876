// Stand-in for R8's enum switch map over the liveness SDK's filters (renamed filters.FilterMapping).
package filters

object FilterMapping {
    @JvmField val ordinals = intArrayOf(1, 2)
}
