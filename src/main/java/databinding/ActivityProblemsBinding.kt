package databinding

import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton

/** The views of layout activity_problems that ProblemsActivity uses. */
class ActivityProblemsBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val btnContinue: MaterialButton,
    @JvmField val btnBack: ImageButton,
    @JvmField val rvList: RecyclerView,
    @JvmField val tvTitle: TextView,
    @JvmField val tvSubtitle: TextView,
    val kind: Int
)
