package account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/** The account screen: its title, a loading indicator and the last error. */
class AccountFragment : Fragment(), AccountView {
    private var message: TextView? = null
    private var progress: ProgressBar? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        message = TextView(context)
        progress = ProgressBar(context).apply { visibility = View.GONE }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = "Minha conta" })
            addView(progress)
            addView(message)
        }
    }

    override fun showLoading(show: Boolean) {
        progress?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showError(error: ErrorMessage) {
        message?.text = error.message
    }
}
