package irregularity

import android.content.Intent
import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityPopupActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.PaymentOptionsActivity
import debitapi.DebitConsultRequest
import requests.PaymentRequest

/**
 * The irregularity popup's clicks, by kind: 0 the payment-option chooser, 1 the details (the vehicle rows shown or
 * hidden), 2 pay with the chosen option (a card through the payment request, a debit through the plate's debits,
 * else a pix charge), 3 the link, which closes the popup.
 */
class OptionClickListener(val activity: IrregularityPopupActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val binding = activity.binding
        when (kind) {
            0 -> activity.startActivityForResult(Intent(activity, PaymentOptionsActivity::class.java), IrregularityPopupActivity.DEFAULT_CODE)
            1 -> binding.llVehicles.visibility = if (binding.llVehicles.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            2 -> pay()
            else -> activity.finish()
        }
    }

    private fun pay() {
        val option = activity.paymentOption ?: return OptionClickListener(activity, 0).onClick(activity.binding.clPaymentOption)
        val prefs = activity.getAppPreferenceHelper()
        val auth = prefs.getSessionToken().ifEmpty { prefs.getAppToken() }
        val user = prefs.getUser()
        when {
            option.isCard == true -> activity.requestPayment(option.token ?: "")
            option.isDebit == true -> activity.debitPresenter.consultDebit(DebitConsultRequest(mapOf("token" to auth,
                "plate" to user?.irregularityPopup?.irregularity?.vehicles?.firstOrNull()?.plate.orEmpty())))
            else -> activity.pixPresenter.onAddressLoaded(PaymentRequest(auth, user?.cpf ?: "", description = option.description ?: "",
                operation = activity.paymentType.value))
        }
    }
}
