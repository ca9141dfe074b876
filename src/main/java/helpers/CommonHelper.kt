package helpers

import android.view.View
import android.view.ViewGroup

object CommonHelper {
    /** Finds the view with [id] among the children of [root] (not the root itself), or null. */
    @JvmStatic
    fun findChildView(id: Int, root: View): View? {
        if (root !is ViewGroup) return null
        for (i in 0 until root.childCount) {
            root.getChildAt(i).findViewById<View>(id)?.let { return it }
        }
        return null
    }

    /** Returns [value], throwing NullPointerException when it is null (a module the component needs). */
    @JvmStatic
    fun <T> checkNotNull(value: T?): T = value ?: throw NullPointerException()
}
