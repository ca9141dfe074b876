package br.com.renvavex.plataformamobc.ui.activities.main

import android.os.Bundle
import base.BaseActivity
import br.com.renvavex.plataformamobc.R

class MainActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
