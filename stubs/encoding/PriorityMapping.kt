// Stand-in for datatransport's PriorityMapping (renamed encoding.PriorityMapping): the stored int is kept as the priority.
package encoding

object PriorityMapping {
    @JvmStatic fun fromInt(value: Int): Int = value
}
