package token

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import login.TokenView

/** The token check screen: its title, a loading indicator and the last error. */
class TokenActivity : AppCompatActivity(), TokenView {
    private lateinit var message: TextView
    private lateinit var progress: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Validar token"
        message = TextView(this)
        progress = ProgressBar(this).apply { visibility = View.GONE }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = title })
            addView(progress)
            addView(message)
        })
    }

    override fun showLoading(show: Boolean) {
        progress.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showError(error: ErrorMessage) {
        message.text = error.message
    }
}
