// Stand-in for androidx.viewbinding.ViewBindings (findChildViewById) under a renamed name, arguments swapped.
package bindings

import android.view.View
import helpers.CommonHelper

object ViewBindingUtils {
    @JvmStatic
    fun findChildViewById(id: Int, rootView: View): View? = CommonHelper.findChildView(id, rootView)
}
