// Stand-in for Material's SideSheetBehavior.StateSettlingTracker (renamed app.sheet.SettleTracker): its behavior, target state and posted flag.
package app.sheet

class SettleTracker(@JvmField val behavior: Any?) {
    @JvmField var posted = false
    @JvmField var targetState = 0

    fun settleTo(state: Int) {
        targetState = state
    }
}
