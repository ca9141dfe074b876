package br.com.renvavex.plataformamobc.ui.activities.qrcode

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import app.tasks.RunnableTask
import barcode.ScanResult
import base.SimpleScreenActivity
import br.com.renvavex.plataformamobc.R
import scanner.ScanResultListener
import scanner.ZXingScannerView

/** Plainest form (not in the first commit): a coupon QR scanner that shows each code read and scans on (RunnableTask 22 starts the scanner). */
class QrCodeCupomActivity : SimpleScreenActivity(R.string.title_qr_code_cupom), ScanResultListener {
    lateinit var binding: Binding

    class Binding(val scannerView: ZXingScannerView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = Binding(ZXingScannerView(this))
        (message.parent as ViewGroup).addView(binding.scannerView)
    }

    override fun onResume() {
        super.onResume()
        binding.scannerView.startCamera()
        Handler(Looper.getMainLooper()).post(RunnableTask(this, 22))
    }

    override fun onScanResult(result: ScanResult) {
        showMessage(result.text)
        Handler(Looper.getMainLooper()).post(RunnableTask(this, 22))
    }
}
