package bindings

import android.webkit.WebView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout

/** The views of layout activity_browser that BrowserActivity uses. */
class BrowserBinding(
    @JvmField val root: CoordinatorLayout,
    @JvmField val backButton: ImageView,
    @JvmField val actionBookmark: ImageView,
    @JvmField val forwardButton: ImageView,
    @JvmField val closeButton: ImageButton,
    @JvmField val progress: ProgressBar,
    @JvmField val titleText: TextView,
    @JvmField val webView: WebView,
    val kind: Int
)
