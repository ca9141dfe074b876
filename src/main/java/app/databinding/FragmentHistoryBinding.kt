package app.databinding

import android.widget.ExpandableListView
import android.widget.ProgressBar
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of layout fragment_history that PurchaseHistoryFragment binds. */
class FragmentHistoryBinding(val root: ScrollView, val emptyView: ConstraintLayout, val list: ExpandableListView, val progressBar: ProgressBar)
