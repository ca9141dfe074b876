package app.mvp

import android.view.View

/** A screen whose list rows report clicks. */
interface BaseView {
    fun onItemClick(view: View, item: Any)
}
