package databinding

import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/** The views of layout activity_report_problems that ReportProblemsActivity uses. */
class ActivityReportProblemsBinding(
    @JvmField val root: FrameLayout,
    @JvmField val btnAdvance: MaterialButton,
    @JvmField val cardTicket: MaterialCardView,
    @JvmField val btnBack: ImageButton,
    @JvmField val includedLayout: LoadingLayoutBinding,
    @JvmField val rvList: RecyclerView,
    @JvmField val titleInput: TextInputEditText,
    @JvmField val descriptionInput: TextInputEditText,
    @JvmField val layoutTitle: TextInputLayout,
    @JvmField val layoutDescription: TextInputLayout,
    @JvmField val tvHeader: TextView
)
