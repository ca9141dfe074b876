/*
 * Inflates usage_history and returns its recycler, empty layout, station name and loading layout.
 * The loading layout is wrapped in the nested Loading holder.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.renvavex.plataformamobc.R

/** The views of layout usage_history that UsageHistoryFragment uses. */
class HistoryBinding(val root: View, val recycler: RecyclerView, val emptyLayout: View, val stationName: TextView, val loading: Loading) {
    class Loading(val loadingLayout: View)

    companion object {
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attach: Boolean): HistoryBinding {
            // With attach true, inflate returns the container, so root and every lookup then use
            // the parent view.
            val root = inflater.inflate(R.layout.usage_history, container, attach)
            return HistoryBinding(root, root.findViewById<RecyclerView>(R.id.recycler)!!, root.findViewById<View>(R.id.emptyLayout)!!,
                root.findViewById<TextView>(R.id.stationName)!!, Loading(root.findViewById<View>(R.id.loadingLayout)!!))
        }
    }
}
