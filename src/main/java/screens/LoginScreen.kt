package screens

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/** The screen in its plainest form: what the presenter calls on it. */
class LoginScreen : AppCompatActivity() {
    @JvmField
    var loading = false

    fun showLoading(show: Boolean) {
        loading = show
    }

    fun showError(error: ErrorMessage) = Toast.makeText(this, error.message, Toast.LENGTH_LONG).show()
}
