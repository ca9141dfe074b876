package br.com.renvavex.plataformamobc.ui.activities.billet

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import barcode.BarcodeClickListener
import base.SimpleScreenActivity
import br.com.renvavex.plataformamobc.R

/**
 * Plainest form (not in the first commit): the billet's code (extra EXTRA_BARCODE) with the barcode
 * listener's buttons: copy the code, share the certificate text (extra EXTRA_CERTIFICATE), go home.
 */
class BarcodeActivity : SimpleScreenActivity(R.string.title_barcode) {
    class Binding(val barcodeText: TextView)
    inner class Billet {
        fun readCertificate(): String? = intent.getStringExtra(EXTRA_CERTIFICATE)
    }

    lateinit var binding: Binding
    val billet = Billet()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = Binding(message)
        binding.barcodeText.text = intent.getStringExtra(EXTRA_BARCODE)
        listOf(R.string.copy_code, R.string.share, R.string.home).forEachIndexed { mode, text ->
            (message.parent as LinearLayout).addView(Button(this).apply { setText(text); setOnClickListener(BarcodeClickListener(this@BarcodeActivity, mode)) })
        }
    }

    companion object {
        const val EXTRA_BARCODE = "EXTRA_BARCODE"
        const val EXTRA_CERTIFICATE = "EXTRA_CERTIFICATE"
    }
}
