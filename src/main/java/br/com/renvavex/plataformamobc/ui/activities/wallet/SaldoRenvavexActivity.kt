/*
 * Shows the wallet balance of the stored user on a single screen. onCreate inflates the
 * wallet_balance layout and checks that each required view is present, throwing with the first
 * missing view's resource name if one is not. It then builds a dependency component, reads the
 * user from it and writes that user's wallet balance string into the balance text. The back button
 * gets a shared click listener, and onResume and onActivityResult do nothing beyond the base
 * class.
 */
package br.com.renvavex.plataformamobc.ui.activities.wallet

import br.com.renvavex.plataformamobc.R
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
    /**
     * Set once in onCreate before any other use; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: WalletBalanceBinding

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.wallet_balance, null, false)

        // Bind the layout's views; fail if a required one is missing
        var missingId = R.id.walletHeader
        // missingId always holds the id being checked next, so when a lookup fails the exception
        // below names that view. For example, if walletCard is absent the chain stops with
        // missingId = R.id.walletCard. walletHeader, walletCard, walletIcon, walletScroll,
        // walletLabel and walletTitle are only checked for presence and are not kept in the
        // binding.
        var boundViews: WalletBalanceBinding? = null
        if ((CommonHelper.findChildView(R.id.walletHeader, view) as ConstraintLayout?) != null) {
            missingId = R.id.walletCard
            if ((CommonHelper.findChildView(R.id.walletCard, view) as ConstraintLayout?) != null) {
                missingId = R.id.backButton
                val backButton = CommonHelper.findChildView(R.id.backButton, view) as ImageButton?
                if (backButton != null) {
                    missingId = R.id.walletIcon
                    if ((CommonHelper.findChildView(R.id.walletIcon, view) as ImageView?) != null) {
                        // The inflated root must itself be a ConstraintLayout; any other root type
                        // makes this cast throw ClassCastException.
                        val root = view as ConstraintLayout
                        missingId = R.id.walletScroll
                        if ((CommonHelper.findChildView(R.id.walletScroll, view) as ScrollView?) != null) {
                            missingId = R.id.balanceText
                            val balanceText = CommonHelper.findChildView(R.id.balanceText, view) as TextView?
                            if (balanceText != null) {
                                missingId = R.id.walletLabel
                                if ((CommonHelper.findChildView(R.id.walletLabel, view) as TextView?) != null) {
                                    missingId = R.id.walletTitle
                                    if ((CommonHelper.findChildView(R.id.walletTitle, view) as TextView?) != null) {
                                        boundViews = WalletBalanceBinding(root, backButton, balanceText, 0)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a check failed; getResourceName turns the remembered id into
        // its full resource name for the message.
        if (boundViews == null) {
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        }
        // boundViews is smart-cast to non-null here because the null case has already thrown
        // above.
        binding = boundViews
        setContentView(view)

        val injector = InteractorModule()
        injector.infoFactory = InfoFactory(12)
        injector.clientConfig = ClientConfig(this, 0.toByte())
        val appComponent = injector.build()

        // Recupera o usuário do Preferences
        val user = appComponent.provideAppContextWrapper().getUser()

        // The user or its wallet may be absent; then balance is null and the TextView shows empty
        // text.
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
