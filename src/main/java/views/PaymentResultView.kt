package views

import address.AddressView
import android.app.Activity
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse
import br.com.renvavex.plataformamobc.data.models.response.PixResponse
import br.com.renvavex.plataformamobc.data.models.response.UserResponse
import contracts.ViewContract
import debit.DebitView
import user.UserView

/** The irregularity popup's callbacks under its own names; the payment and debit presenters' calls reach them. */
interface PaymentResultView : ViewContract, UserView, DebitView, AddressView {
    fun onPixSuccess(response: PixResponse)
    fun onDebitoSuccess(response: DebitoResponse)

    override fun showDebit(response: DebitoResponse) = onDebitoSuccess(response)
    override fun showLoading(show: Boolean) = setLoading(show)
    override fun showError(error: ErrorMessage) = onError(error)

    /** The payment's answer (ws43): its pix charge, else the refreshed user, which closes the screen (RESULT_OK) unless the payment was refused. */
    fun showPayment(response: UserResponse) {
        setLoading(false)
        response.data?.pix?.let { return onPixSuccess(it) }
        onUserSuccess(response)
        if (response.data?.error == null) (this as Activity).run { setResult(Activity.RESULT_OK); finish() }
    }
}
