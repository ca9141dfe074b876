package app.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.HistoryAdapter
import app.base.BaseFragment
import br.com.renvavex.plataformamobc.R

/** Plainest form (not in the first commit): its title over the usage rows its adapter is given. */
open class UsageHistoryFragment : BaseFragment() {
    lateinit var adapter: HistoryAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        adapter = HistoryAdapter(ArrayList(), context, null)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { setText(R.string.title_usage_history); textSize = 22f })
            addView(RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); adapter = this@UsageHistoryFragment.adapter })
        }
    }
}

/** The same screen as a tab (plainest form, not in the first commit). */
class UsageHistoryTabFragment : UsageHistoryFragment()
