package br.com.renvavex.plataformamobc.ui.activities.irregularity

import android.os.Bundle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import base.SimpleScreenActivity
import br.com.renvavex.plataformamobc.R

/** Plainest form (not in the first commit): it opens and shows its title, under a pull-to-refresh (DeferredTask 25 stops it). */
class IrregularityHistoryActivity : SimpleScreenActivity(R.string.title_irregularity_history) {
    lateinit var binding: Binding

    class Binding(val swipeRefresh: SwipeRefreshLayout)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = Binding(wrapPage(SwipeRefreshLayout(this)))
    }
}
