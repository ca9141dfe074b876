/*
 * Lists the payment options of the stored user's irregularity popup as tappable rows and returns
 * the tapped one to the caller as an activity result. A card option is expanded into one row per
 * TypePaymentEnum value named in its cardTypes. Any other option gives a single row, debit when
 * isDebit is true and credit otherwise.
 */
package br.com.renvavex.plataformamobc.ui.activities.irregularity

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.helpers.HistoryConstants
import base.SimpleScreenActivity
import br.com.renvavex.plataformamobc.R
import enums.TypePaymentEnum
import preferences.AppPreferenceHelper

/**
 * The payment-option chooser, in its plainest form: a row per option of the stored irregularity popup (a card once
 * per card type); a tap returns the option and its type (extraPaymentOption, extraPaymentType).
 */
class PaymentOptionsActivity : SimpleScreenActivity(R.string.title_payment_options) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The rows go into the parent of the base screen's message view; the cast throws if that
        // parent is not a LinearLayout.
        val list = message.parent as LinearLayout
        // With no user, no popup or no options, nothing is added.
        AppPreferenceHelper(this).getUser()?.irregularityPopup?.paymentOptions?.forEach { option ->
            val types = if (option.isCard == true) TypePaymentEnum.values().filter { type -> option.cardTypes.orEmpty().any { it.equals(type.value, true) } }
                else listOf(if (option.isDebit == true) TypePaymentEnum.DEBIT else TypePaymentEnum.CREDIT)
            // A card option whose cardTypes hold one string equal, ignoring case, to one enum
            // value gives exactly one row; a null or empty list gives none.
            types.forEach { type ->
                val label = if (option.isCard != true) option.title else "${option.title} - " + getString(if (type == TypePaymentEnum.DEBIT) R.string.debit else R.string.credit)
                list.addView(TextView(this).apply {
                    text = label
                    textSize = 18f
                    setPadding(0, 24, 0, 24)
                    setOnClickListener {
                        // The option and the chosen type both go in as extras, so the caller can
                        // tell debit from credit for the same card.
                        setResult(RESULT_OK, Intent().putExtra(HistoryConstants.extraPaymentOption, option).putExtra(HistoryConstants.extraPaymentType, type))
                        finish()
                    }
                })
            }
        }
    }
}
