package bindings

import android.view.View

/** A view binding: the views of one inflated layout, under its root. */
interface ViewBindingHolder {
    fun getRoot(): View
}
