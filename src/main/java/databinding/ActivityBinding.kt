/*
 * Inflates activity_qrcode and looks up, by id, each view the QR screen needs, collecting them in
 * one holder of read-only fields.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import br.com.renvavex.plataformamobc.R
import scanner.ZXingScannerView

/** The QR scanner screen's binding (layout activity_qrcode). */
class ActivityBinding(
    val root: View,
    val zXingScanner: ZXingScannerView,
    val flashButton: ImageButton,
    val backButton: ImageButton,
    val actionButton: View,
    val primaryText: TextView,
    val secondaryText: TextView,
    val progressBar: ProgressBar,
    val overlay: Overlay,
) {
    /**
     * Wraps only the overlay's root view.
     */
    class Overlay(val root: View)

    companion object {
        fun inflate(inflater: LayoutInflater): ActivityBinding {
            // With a null parent and attachToRoot false, the layout's root comes back unattached,
            // so the caller must set it as content.
            val root = inflater.inflate(R.layout.activity_qrcode, null, false)
            // Every lookup uses !!, so a missing id throws during inflation rather than later,
            // when the view is used.
            return ActivityBinding(root, root.findViewById<ZXingScannerView>(R.id.zXingScanner)!!, root.findViewById<ImageButton>(R.id.flashButton)!!,
                root.findViewById<ImageButton>(R.id.backButton)!!, root.findViewById<View>(R.id.actionButton)!!, root.findViewById<TextView>(R.id.primaryText)!!,
                root.findViewById<TextView>(R.id.secondaryText)!!, root.findViewById<ProgressBar>(R.id.progressBar)!!, Overlay(root.findViewById<View>(R.id.overlay)!!))
        }
    }
}
