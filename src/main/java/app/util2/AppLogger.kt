package app.util2

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import br.com.renvavex.plataformamobc.R
import com.google.android.material.snackbar.Snackbar

object AppLogger {
    /** Shows [message] in a snack bar on [view]; an error shows on red. */
    fun showSnackbar(context: Context, message: String, view: View, error: Boolean) {
        val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
        if (error) snackbar.setBackgroundTint(ContextCompat.getColor(context, R.color.red))
        snackbar.show()
    }
}
