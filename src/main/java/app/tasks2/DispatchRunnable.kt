package app.tasks2

import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity

/** Kind 14: the QR screen's unlock of the rented bike (lock serial number [a], key [b]). */
class DispatchRunnable(val owner: Any, val a: String?, val b: String?, val kind: Int) : Runnable {
    override fun run() {
        if (kind == 14) (owner as QrCodeActivity).requestBikeUnlock(a ?: "", b)
    }
}
