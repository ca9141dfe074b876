package actions

import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity
import android.view.View
import dialogs.Dialog2
import dialogs.DialogListener

/** The QR screen's buttons: 0 flash, 1 back, 2 the action button (no action known). */
class ButtonClickListener(val activity: QrCodeActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> activity.toggleFlash()
            1 -> activity.finish()
        }
    }
}

/** The QR screen's code dialogs: 0 rents the scanned bike; the others close and scan again. */
class DialogAction(val activity: QrCodeActivity, val kind: Int) : DialogListener {
    override fun onClick(dialog: Dialog2, action: dialogs.DialogAction) {
        dialog.dismiss()
        if (kind == 0) {
            val prefs = activity.getAppPreferenceHelper()
            activity.presenter.releaseBike(QrCodeActivity.scannedCode, QrCodeActivity.password, QrCodeActivity.avulso,
                if (prefs.getLogin() == "") prefs.getDocument() else prefs.getLogin())
        } else {
            activity.restartScanner()
        }
    }
}

/** The QR scanner: 1 resumes scanning, 0 pauses it behind the overlay. */
class ScanRunnable(val activity: QrCodeActivity, val kind: Int) : Runnable {
    override fun run() {
        if (kind == 1) activity.binding.zXingScanner.resumeCameraPreview(activity)
        activity.setScanningPaused(kind == 0)
    }
}
