package br.com.renvavex.plataformamobc.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import br.com.renvavex.plataformamobc.R

/** The views of layout fragment_history that HistoryFragment uses. */
class FragmentHistoryBinding(val root: View, val expandableListView: ExpandableListView, val layoutEmpty: View, val loading: Loading) {
    class Loading(val container: View)

    companion object {
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attach: Boolean): FragmentHistoryBinding {
            val root = inflater.inflate(R.layout.fragment_history, container, attach)
            return FragmentHistoryBinding(root, root.findViewById<ExpandableListView>(R.id.expandableListView)!!, root.findViewById<View>(R.id.layoutEmpty)!!,
                Loading(root.findViewById<View>(R.id.progressBar)!!))
        }
    }
}
