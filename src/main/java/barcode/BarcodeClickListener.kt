/*
 * Runs one click action on the barcode screen, chosen by the mode set when the listener is built.
 * It holds no state of its own and reads everything from the BarcodeActivity it is given: the
 * shown barcode text from the binding and the certificate from the billet.
 */
package barcode

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import br.com.renvavex.plataformamobc.ui.activities.billet.BarcodeActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity

// mode 0 copies the code, 1 shares it, any other value returns to the main screen
class BarcodeClickListener(val activity: BarcodeActivity, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val clipboardManager =
                    activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Copies whatever the barcode text view shows at click time, so an empty view puts
                // an empty string on the clipboard.
                clipboardManager.setText(activity.binding.barcodeText.text.toString())
                Toast.makeText(activity, "Código copiado!", Toast.LENGTH_SHORT).show()
            }
            1 -> {
                // A null certificate becomes an empty string, so the share sheet still opens, with
                // empty text.
                val body: String = activity.billet.readCertificate() ?: ""
                val sendIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, body)
                }
                val shareIntent = Intent.createChooser(sendIntent, "")
                activity.startActivity(shareIntent)
            }
            else -> {
                val intent = Intent(activity, MainActivity::class.java)
                // The two flags start MainActivity as the root of a new task, and finishAffinity
                // then closes this activity and those below it with the same affinity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity.startActivity(intent)
                ActivityCompat.finishAffinity(activity)
            }

        }
    }
}
