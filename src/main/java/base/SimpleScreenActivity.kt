package base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/** A screen in its plainest form: its title, a progress bar and a message (what a presenter gives it). */
open class SimpleScreenActivity(private val titleRes: Int) : BaseActivity() {
    @JvmField var loading = false
    lateinit var message: TextView
    private lateinit var progress: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(titleRes)
        message = TextView(this)
        progress = ProgressBar(this).apply { visibility = View.GONE }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 32, 32, 32)
            addView(TextView(context).apply { text = this@SimpleScreenActivity.title; textSize = 22f })
            addView(progress)
            addView(message)
        })
    }

    open fun showLoading(show: Boolean) {
        loading = show
        if (::progress.isInitialized) progress.visibility = if (show) View.VISIBLE else View.GONE
    }

    open fun showError(error: ErrorMessage) = showMessage(error.message)

    /** Puts the page inside [frame] (a scrolling or refreshing frame) and gives the frame back. */
    fun <T : ViewGroup> wrapPage(frame: T): T {
        val content = findViewById<ViewGroup>(android.R.id.content)!!
        frame.addView(content.getChildAt(0).also { content.removeView(it) })
        content.addView(frame)
        return frame
    }

    fun showMessage(text: CharSequence?) {
        message.text = text
    }
}
