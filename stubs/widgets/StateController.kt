// Stand-in for an unidentified SDK widget's state controller (renamed widgets.StateController).
package widgets

class StateController {
    @JvmField var active = false

    fun setActive(active: Boolean) {
        this.active = active
    }
}
