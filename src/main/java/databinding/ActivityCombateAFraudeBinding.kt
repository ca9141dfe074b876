package databinding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.button.MaterialButton
import com.ncorti.slidetoact.SlideToActView

/** View binding of activity_combate_a_fraude, as CombateAFraudeActivity builds it. */
class ActivityCombateAFraudeBinding(
    @JvmField val root: LinearLayout,
    @JvmField val continueButton: MaterialButton,
    @JvmField val ivAllDone: ImageView,
    @JvmField val ivTakePhotos: ImageView,
    @JvmField val ivTakeSelfie: ImageView,
    @JvmField val loading: LayoutLoadingBinding,
    @JvmField val slideToAct: SlideToActView,
    @JvmField val toolbar: Toolbar,
    @JvmField val allDoneText: TextView,
    @JvmField val takePhotosText: TextView,
    @JvmField val takeSelfieText: TextView,
    @JvmField val kind: Int,
)
