package br.com.renvavex.plataformamobc.ui.activities.selfie

import android.os.Bundle
import android.widget.TextView
import base.BaseActivity
import br.com.renvavex.plataformamobc.R

/** The selfie check the QR screen requires first; here only its title. */
class SelfieActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { setText(R.string.selfie_title) })
    }
}
