package br.com.renvavex.plataformamobc.ui.activities.wallet

import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import base.BaseActivity
import bindings.WalletBalanceBinding
import config.ClientConfig
import app.di.InteractorModule
import factory.InfoFactory
import helpers.CommonHelper
import listeners.ActivityClickListener

class SaldoRenvavexActivity : BaseActivity() {
    lateinit var binding: WalletBalanceBinding

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558490, null, false)

        // Bind the layout's views; fail if a required one is missing
        var missingId = 2131362048
        var boundViews: WalletBalanceBinding? = null
        if ((CommonHelper.findChildView(2131362048, view) as ConstraintLayout?) != null) {
            missingId = 2131362126
            if ((CommonHelper.findChildView(2131362126, view) as ConstraintLayout?) != null) {
                missingId = 2131362502
                val backButton = CommonHelper.findChildView(2131362502, view) as ImageButton?
                if (backButton != null) {
                    missingId = 2131362515
                    if ((CommonHelper.findChildView(2131362515, view) as ImageView?) != null) {
                        val root = view as ConstraintLayout
                        missingId = 2131362904
                        if ((CommonHelper.findChildView(2131362904, view) as ScrollView?) != null) {
                            missingId = 2131363220
                            val balanceText = CommonHelper.findChildView(2131363220, view) as TextView?
                            if (balanceText != null) {
                                missingId = 2131363314
                                if ((CommonHelper.findChildView(2131363314, view) as TextView?) != null) {
                                    missingId = 2131363446
                                    if ((CommonHelper.findChildView(2131363446, view) as TextView?) != null) {
                                        boundViews = WalletBalanceBinding(root, backButton, balanceText, 0)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (boundViews == null) {
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        }
        binding = boundViews
        setContentView(view)

        val injector = InteractorModule()
        injector.infoFactory = InfoFactory(12)
        injector.clientConfig = ClientConfig(this, 0.toByte())
        val appComponent = injector.build()

        // Recupera o usuário do Preferences
        val user = appComponent.provideAppContextWrapper().getUser()

        val balance = user?.wallet?.balance
        binding.balanceText.text = balance

        binding.backButton.setOnClickListener(ActivityClickListener(this, 4))
    }


    public override fun onResume() {
        super.onResume()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        const val ZERO = 0
    }
}
