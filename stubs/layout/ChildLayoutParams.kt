// Stand-in for CoordinatorLayout.LayoutParams under a renamed name.
package layout

typealias ChildLayoutParams = androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams
