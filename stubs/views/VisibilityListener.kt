// Stand-in for Material's swipe-dismiss listener as called here (onVisibilityChanged).
package views

interface VisibilityListener {
    fun onVisibilityChanged(visibility: Int)
}
