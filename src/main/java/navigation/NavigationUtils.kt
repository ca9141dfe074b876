package navigation

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import br.com.renvavex.plataformamobc.R
import events.CheckTokenPopupListener
import scanner.ZXingScannerView
import screens.ScreenTracker

object NavigationUtils {
    /** The check-token popup: its OK hands on to [listener]. */
    @JvmStatic
    fun showDialog(activity: Activity, listener: CheckTokenPopupListener) {
        AlertDialog.Builder(activity).setMessage(R.string.check_token_message).setCancelable(false)
            .setPositiveButton(R.string.adicionar_cartao_list_dialog_btn_ok) { _, _ -> listener.onConfirm(activity) }.show()
    }

    /** The QR scanner's camera: whether the device has a flash, start it, and switch the flash. */
    @JvmStatic
    fun hasFlashlight(scanner: ZXingScannerView, context: Context) =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)

    @JvmStatic
    fun startCamera(scanner: ZXingScannerView, context: Context) = scanner.startCamera()

    @JvmStatic
    fun setFlashEnabled(scanner: ZXingScannerView, context: Context, on: Boolean) { scanner.flash = on }

    /** The "cityflavor" build's extra screen; no such screen is known, so nothing opens. */
    @JvmStatic
    fun openScreen(activity: Activity, screen: ScreenTracker) {}
}
