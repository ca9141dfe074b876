package br.com.renvavex.plataformamobc.ui.activities.elderly

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import preferences.AppPreferenceHelper

/** The screen in its plainest form: what the presenter calls on it. */
class ElderlyActivity : AppCompatActivity() {
    @JvmField
    var loading = false

    fun showLoading(show: Boolean) {
        loading = show
    }

    fun showError(error: ErrorMessage) = Toast.makeText(this, error.message, Toast.LENGTH_LONG).show()

    fun userStorage() = AppPreferenceHelper(this)
}
