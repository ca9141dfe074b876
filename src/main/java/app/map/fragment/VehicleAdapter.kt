package app.map.fragment

/** The map screen's list of vehicles and tickets (its cards' pager). */
class VehicleAdapter {
    @JvmField val items = ArrayList<Any>()

    fun setItems(list: ArrayList<Any>) {
        items.clear()
        items.addAll(list)
    }

    fun positionOf(item: Any) = items.indexOf(item)
}
